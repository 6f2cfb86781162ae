/*
 * Applies new refresh parameters: it stores them in the view model state, saves their sort as the
 * ranking mode, and then emits that sort.
 */
package app.discussion.list

import app.discussion.list.DiscussionListViewModel.RefreshParams

class RefreshAction(private val viewModel: DiscussionListViewModel) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val freshParams = p1 as RefreshParams
        viewModel.state.run { refreshParams = freshParams }
        viewModel.settingsManager.rankingMode = freshParams.sort
        // The sort is emitted after the state update, so subscribers that read state see the same
        // sort.
        viewModel.sortSubject.onNext(viewModel.state.refreshParams.sort)
    }
}
