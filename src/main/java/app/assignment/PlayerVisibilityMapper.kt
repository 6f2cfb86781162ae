/*
 * For each player or recorder mode, hides the start-recording hint in PLAYER mode and shows it in
 * every other mode, then returns the stream given by the recorder view's getEnabledDriver for the
 * caller to follow. The hint change is a side effect that happens on every call, before the stream
 * is handed back.
 */
package app.assignment

import android.view.View
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import kotlin.jvm.internal.Lambda
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

/**
 * Map player view recorder mode to visibility
 */
class PlayerVisibilityMapper(private val fragment: UnitAssignmentFragment) :
    Lambda<SharedStream<CreateOnceFirstSubscriber, Boolean>>(1), Function1<PlayerRecorderView.Mode, SharedStream<CreateOnceFirstSubscriber, Boolean>> {
    override fun invoke(discussionEntity: PlayerRecorderView.Mode): SharedStream<CreateOnceFirstSubscriber, Boolean> {
        fragment.binding.textViewStartRecording.visibility = if (discussionEntity == PlayerRecorderView.Mode.PLAYER) View.GONE else View.VISIBLE
        return fragment.binding.playerRecorderView.getEnabledDriver()
    }
}
