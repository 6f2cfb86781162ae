/*
 * Pushes Int values into replyIdSubject and drops any other value.
 */
package app.discussion3

class TriggerIdForwarder(private val viewModel: DiscussionListViewModel) : (Any) -> Unit {
    override fun invoke(value: Any) {
        if (value is Int) {
            viewModel.replyIdSubject.onNext(value)
        }
    }
}
