package app.assignment

import android.view.View
import app.assignment.AssignmentContentViewModel.EditingState
import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference

/**
 * Shows the reply button in text mode or when the received flag is set
 */
class ReplyVisibilityObserver(private val viewRef: WeakReference<UnitAssignmentFragment>) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(discussionEntity: Boolean) {
        val fragmentRef = viewRef.get()
        if (fragmentRef != null) {
            // Always visible in TEXT state; in other states the received flag alone decides.
            fragmentRef.getReplyButton()?.visibility =
                if (fragmentRef.state.contentState.editingState == EditingState.TEXT || discussionEntity) View.VISIBLE else View.GONE
        }
    }
}
