/*
 * Callback that notifies the view of a visible page commit only if the view still exists; the weak
 * reference lets the view be collected.
 */
package app.questions

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

class ExpandableHtmlExpandAction(
    private val viewRef: WeakReference<ExpandableHtmlView>
) : () -> Unit {
    override fun invoke() {
        viewRef.get()?.let { view ->
            ExpandableHtmlView.notifyPageCommitVisible(view)
        }
    }
}
