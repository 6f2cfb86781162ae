/*
 * Sorts ProgressStatus values in reverse declaration order, so FAILED comes first and COMPLETED
 * last.
 */
package app.course.progress

class ProgressStatusComparator<T> : Comparator<ProgressStatus> {
  override fun compare(
    o1: ProgressStatus,
    o2: ProgressStatus,
  ): Int = compareValues(o2, o1)
}
