/*
 * Orders discussions by lastActivityAt, most recent first, by comparing b against a.
 */
package app.sorting

import forum.model.DiscussionSummary

public class RecentFirstComparator<T : DiscussionSummary> : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    return compareValues(b.lastActivityAt, a.lastActivityAt)
  }
}
