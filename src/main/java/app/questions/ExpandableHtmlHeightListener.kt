/*
 * Size-change listener that ignores its four arguments. While the view still exists, it first
 * updates the scrollbar and then runs the view's optional onHeightChanged callback.
 */
package app.questions

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

class ExpandableHtmlHeightListener(
    private val viewRef: WeakReference<ExpandableHtmlView>
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(old: Int, new: Int, _old: Int, _new: Int) {
        viewRef.get()?.let { view ->
            ExpandableHtmlView.updateScrollbar(view)
            view.onHeightChanged?.invoke()
        }
    }
}
