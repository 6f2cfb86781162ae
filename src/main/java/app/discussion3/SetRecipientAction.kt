/*
 * Stores the discussion summary captured at construction into the fragment view model's state,
 * looking the view model up again on every invoke.
 */
package app.discussion3

import app.discussion.DiscussionSummary

internal class SetRecipientAction(
    discussionFragment: DiscussionFragment,
    discussionSummary: DiscussionSummary
) :
    Function0<Unit> {
    private val host = discussionFragment
    private val selectedAudience = discussionSummary

    override fun invoke() {
        host.viewModel.state.discussion = selectedAudience
    }
}
