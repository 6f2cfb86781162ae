/*
 * Opens the single-discussion screen for the chosen summary and returns that same summary, so a
 * stream that maps through this action passes the selection on.
 */
package app.discussion.list

import app.discussion.DiscussionSummary
import app.factory.AppRoute
import app.factory.DiscussionScreenFactory
import screen.BaseScreen

class OpenDiscussionAction(private val viewModel: DiscussionListViewModel) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        // Any value that is not a DiscussionSummary makes this cast throw.
        val selectedSubmission = p1 as DiscussionSummary

        viewModel.router.show(
            BaseScreen(
                id = AppRoute.DISCUSSION_SINGLE,
                fragmentFactory = DiscussionScreenFactory(selectedSubmission)
            )
        )

        return selectedSubmission
    }
}
