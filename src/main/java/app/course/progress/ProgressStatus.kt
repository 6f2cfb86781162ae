/*
 * Four progress states, whose declaration order ProgressStatusComparator reverses.
 */
package app.course.progress

enum class ProgressStatus {
  COMPLETED,
  NOT_STARTED,
  IN_PROGRESS,
  FAILED,
}
