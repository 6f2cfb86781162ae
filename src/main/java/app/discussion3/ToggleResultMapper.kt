/*
 * Turns a flag-and-post pair into refresh parameters that keep the sort of the captured
 * parameters. For a post of kind 1 it first puts the flag into the router and navigates.
 */
package app.discussion3

import forum.model.ForumPost

internal class ToggleResultMapper(
    discussionViewModel: DiscussionListViewModel,
    refreshParams: DiscussionListViewModel.RefreshParams
) :
    Function1<Pair<Boolean, ForumPost>, DiscussionListViewModel.RefreshParams> {
    private val refreshParams = refreshParams
    private val presenter = discussionViewModel

    override fun invoke(h: Pair<Boolean, ForumPost>): DiscussionListViewModel.RefreshParams {
        val booleanValue = h.first
        // Other kinds skip the router; for example, (true, a post of kind 2) only yields
        // RefreshParams(true, false, sort, null, post).
        if (h.second.kind == 1) {
            presenter.router.putArgument(app.discussion.list.DiscussionListViewModel.DISCUSSION_TAG, booleanValue)
            presenter.router.navigate()
        }
        return DiscussionListViewModel.RefreshParams(
            true,
            false,
            refreshParams.sort,
            null,
            h.second
        )
    }
}
