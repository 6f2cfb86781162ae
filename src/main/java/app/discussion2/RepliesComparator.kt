/*
 * Sorts summaries by replyCount in descending order, because a and b are swapped.
 */
package app.discussion2

import app.discussion.DiscussionSummary

class RepliesComparator : Comparator<DiscussionSummary> {
    override fun compare(a: DiscussionSummary, b: DiscussionSummary): Int {
        return compareValues(b.replyCount, a.replyCount)
    }
}
