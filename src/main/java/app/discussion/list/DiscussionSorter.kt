package app.discussion.list

import app.discussion.DiscussionSummary
import app.discussion2.CreatedAtComparator
import app.discussion2.IdComparator
import app.discussion2.RepliesComparator
import app.listing.RankingMode

/**
 * Orders the discussion list for the chosen ranking. Every mode breaks ties with the id, newest
 * first. Recent keeps all items. MostActiveEver keeps only items with at least one reply.
 * MostRecentlyActive also requires isRecent.
 */
class DiscussionSorter(private val params: Params) : (List<DiscussionSummary>) -> List<DiscussionSummary> {

    class Params(@JvmField val sort: RankingMode)

    override fun invoke(list: List<DiscussionSummary>): List<DiscussionSummary> = when (params.sort) {
        RankingMode.Recent -> list.sortedWith(CreatedAtComparator().then(IdComparator()))
        RankingMode.MostActiveEver -> list.filter { it.replyCount > 0 }.sortedWith(RepliesComparator().then(IdComparator()))
        RankingMode.MostRecentlyActive -> list.filter { it.replyCount > 0 && it.isRecent }.sortedWith(RepliesComparator().then(IdComparator()))
    }
}
