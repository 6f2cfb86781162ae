/*
 * Orders discussions by postedAt ascending, so the earliest come first.
 */
package app.sorting

import forum.model.DiscussionSummary

class OldestFirstComparator<T : DiscussionSummary> : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    return compareValues(a.postedAt, b.postedAt)
  }
}
