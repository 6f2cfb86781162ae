package app.feedback

import androidx.core.widget.NestedScrollView

/**
 * A predicate that checks if an object is an [NestedScrollView].
 * Returns `true` if the input is an instance of [NestedScrollView], `false` otherwise.
 */
val IsNestedScrollViewPredicate: (Any?) -> Boolean = { view: Any? -> view is NestedScrollView }
