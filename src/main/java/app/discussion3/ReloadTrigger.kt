/*
 * Clears the shared flag, so RefreshFilter then passes only user-triggered reloads. It then maps
 * the summary, requested with true, into DiscussionFlags, with DiscussionFlags() as the
 * observableWithDefault default.
 */
package app.discussion3

import app.rx.observableWithDefault
import kotlin.jvm.internal.Ref

class ReloadTrigger(
    private val stateHolder: Ref.BooleanRef,
    private val viewModel: DiscussionListViewModel
) : (DiscussionListViewModel.RefreshParams) -> Any {
    override fun invoke(params: DiscussionListViewModel.RefreshParams): Any {
        stateHolder.element = false
        return viewModel.useCase.getSummary(true)
            .map { DiscussionFlags(it) }
            .observableWithDefault(DiscussionFlags())
    }
}
