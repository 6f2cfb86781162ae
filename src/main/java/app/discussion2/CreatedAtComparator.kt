/*
 * Sorts summaries by createdTime in descending order, because the swapped arguments put larger
 * values first.
 */
package app.discussion2

import app.discussion.DiscussionSummary

class CreatedAtComparator : Comparator<DiscussionSummary> {
    override fun compare(a: DiscussionSummary, b: DiscussionSummary): Int {
        return compareValues(b.createdTime, a.createdTime)
    }
}
