package app.tabs

/**
 * A page of a tab pager: tells when it is attached and forwards its nested scrolling.
 */
interface TabFragment {

    fun setOnAttachedListener(listener: (TabFragment) -> Unit)

    /**
     * The listener gets the scroll offset of the page's scrolling content.
     */
    fun addNestedScrollListener(listener: (Int) -> Unit)

    /**
     * Called when the tab of the page is tapped while it is selected; pages may scroll to the top.
     */
    fun onTabReselected() {
    }
}
