/*
 * For an Int value, flags a reload and emits on reloadSubject; other values do nothing.
 */
package app.discussion3

class ReloadSignalHandler(private val viewModel: DiscussionListViewModel) : (Any) -> Unit {
    override fun invoke(value: Any) {
        if (value is Int) {
            viewModel.reloadRequested = true
            viewModel.reloadSubject.onNext(Unit)
        }
    }
}
