/*
 * Opens the discussion edit screen through the view model's router. The argument is ignored, so
 * any emitted value leads to the same navigation.
 */
package app.discussion.list

import app.factory.AppRoute
import app.factory.ThreadScreenFactory
import screen.BaseScreen

class NavigateToEditAction(private val viewModel: DiscussionListViewModel) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        viewModel.router.show(
            BaseScreen(
                id = AppRoute.DISCUSSION_EDIT,
                fragmentFactory = ThreadScreenFactory
            )
        )
    }
}
