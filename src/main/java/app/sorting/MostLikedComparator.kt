package app.sorting

import app.discussion.DiscussionSummary

public class MostLikedComparator<T : DiscussionSummary> : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    // Descending, because b comes before a: 10 likes sorts ahead of 3.
    return compareValues(b.replyCount, a.replyCount)
  }
}
