/*
 * Shows the delete button while the given flag is true and removes it from layout (GONE)
 * otherwise.
 */
package app.player.ui

import android.view.View
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

class DeleteButtonVisibility(private val view: PlayerRecorderView) : Function1<Boolean, Unit> {
    /**
     * The trailing empty let drops the button so invoke returns the Unit that Function1<Boolean,
     * Unit> requires.
     */
    override fun invoke(isRecording: Boolean) =
        view
            .binding
            .buttonDelete
            .apply {
                visibility = when (isRecording) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
            .let { }


}
