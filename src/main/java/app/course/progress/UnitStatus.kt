/*
 * Per-unit states, where not_attempted is the fallback for a missing status.
 */
package app.course.progress

enum class UnitStatus {
  unknown,
  completed,
  incomplete,
  not_attempted,
  failed,
}
