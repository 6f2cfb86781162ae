/*
 * Sorts summaries by discussionId in descending order; swapping a and b puts higher ids first.
 */
package app.discussion2

import app.discussion.DiscussionSummary

class IdComparator : Comparator<DiscussionSummary> {
    override fun compare(a: DiscussionSummary, b: DiscussionSummary): Int {
        return compareValues(b.discussionId, a.discussionId)
    }
}
