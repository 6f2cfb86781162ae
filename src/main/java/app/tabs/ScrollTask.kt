package app.tabs

/**
 * Forwards a nested fragment scroll position to the adapter's scroll listener.
 */
class ScrollTask(
    private val adapter: TabPagerAdapter,
    private val position: Int
) : Function0<Unit> {

    /**
     * The listener is read when the task runs, so clearing it before then makes the task do
     * nothing.
     */
    override fun invoke() {
        adapter.onNestedScrollListener?.invoke(position)
    }
}
