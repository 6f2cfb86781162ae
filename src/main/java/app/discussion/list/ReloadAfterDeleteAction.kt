/*
 * Reloads after a delete. It clears the flag, requests a fresh summary and wraps the result as
 * DiscussionFlags, with empty flags as the default.
 */
package app.discussion.list

import app.discussion3.DiscussionFlags
import app.rx.observableWithDefault
import kotlin.jvm.internal.Ref

class ReloadAfterDeleteAction(
    private val flag: Ref.BooleanRef,
    private val viewModel: DiscussionListViewModel
) : (Any) -> Any? {
    override fun invoke(p1: Any): Any {
        // After this, a ShouldRefreshPredicate given the same flag passes only refreshes started
        // by the user.
        flag.element = false
        return viewModel.useCase
            .getSummary(true)
            .map { DiscussionFlags(it) }
            .observableWithDefault(DiscussionFlags())
    }
}
