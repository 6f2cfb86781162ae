/*
 * Orders discussions by likeCount, highest first, by comparing b before a.
 */
package app.sorting

import forum.model.DiscussionSummary

public class MostLikedComparator<T : DiscussionSummary> : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    return compareValues(b.likeCount, a.likeCount)
  }
}
