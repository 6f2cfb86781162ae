package app.sorting

import app.discussion.DiscussionSummary

public class RecentFirstComparator<T : DiscussionSummary> : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    // The arguments are swapped, so the latest lastPostTime comes first and nulls sort last.
    return compareValues(b.lastPostTime, a.lastPostTime)
  }
}
