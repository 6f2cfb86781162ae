package app.feedback

import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.ixnolor.android.core.application.util.impl.ScrollableSheetLayout

/**
 * Returns a function that looks up the first [NestedScrollView].
 *
 * The search is performed over the direct children of the [layout] (a [ScrollableSheetLayout]),
 * filtering for instances of [NestedScrollView]. If a child matches the condition, it is returned;
 * otherwise, `null` is returned.
 */
fun ScrollViewFinder(layout: ScrollableSheetLayout): () -> NestedScrollView? = {
    layout.children.filter(IsNestedScrollViewPredicate).firstOrNull() as NestedScrollView?
}
