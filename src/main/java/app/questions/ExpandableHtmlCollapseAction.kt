/*
 * Callback that refreshes the view's web view only if the view still exists; the weak reference
 * lets the view be collected in the meantime.
 */
package app.questions

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

class ExpandableHtmlCollapseAction(
    private val viewRef: WeakReference<ExpandableHtmlView>
) : () -> Unit {
    override fun invoke() {
        viewRef.get()?.let { view ->
            ExpandableHtmlView.refreshWebView(view)
        }
    }
}
