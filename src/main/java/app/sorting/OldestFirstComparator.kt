package app.sorting

import app.discussion.DiscussionSummary

class OldestFirstComparator<T : DiscussionSummary> : Comparator<T> {

  override fun compare(a: T, b: T): Int {
    // Ascending by createdTime puts the earliest first; compareValues orders null before any value.
    return compareValues(a.createdTime, b.createdTime)
  }
}
