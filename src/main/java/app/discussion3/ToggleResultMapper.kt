package app.discussion3

import app.discussionlist.DiscussionListViewModel
import forum.model.ForumPost

internal class ToggleResultMapper(
    discussionViewModel: DiscussionViewModel,
    refreshParams: DiscussionViewModel.RefreshParams
) :
    Function1<Pair<Boolean, ForumPost>, DiscussionViewModel.RefreshParams> {
    private val refreshParams = refreshParams
    private val presenter = discussionViewModel

    override fun invoke(h: Pair<Boolean, ForumPost>): DiscussionViewModel.RefreshParams {
        val booleanValue = h.first
        // Only kind 1 posts pass the flag back to the discussion list and close this screen; every
        // post still yields refresh params keeping the current sort.
        if (h.second.kind == 1) {
            presenter.router.putArgument(DiscussionListViewModel.DISCUSSION_TAG, booleanValue)
            presenter.router.navigateBack()
        }
        return DiscussionViewModel.RefreshParams(
            true,
            false,
            refreshParams.sort,
            null,
            h.second
        )
    }
}
