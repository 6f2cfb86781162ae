/*
 * Restores the reply button's label to the reply string through a weak fragment reference. The
 * text is set only when the button is attached to a window; a null button passes the check, but
 * the null-safe call then does nothing.
 */
package app.assignment

import com.ixnolor.android.application.R
import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference

/**
 * Reply button text action
 */
class ReplyButtonTextAction(private val buttonRef: WeakReference<UnitAssignmentFragment>) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(){
        val fragment = buttonRef.get()
        if (fragment != null) {
            val uploadButton = fragment.getReplyButton()
            if (uploadButton == null || uploadButton.isAttachedToWindow) {
                fragment.getReplyButton()
                    ?.setText(fragment.getString(R.string.assignments_reply_button))
            }
        }
    }
}
