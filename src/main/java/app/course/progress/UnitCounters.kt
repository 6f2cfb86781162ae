/*
 * Nullable counts of units grouped by their completion state.
 */
package app.course.progress

interface UnitCounters {

  val completed: Int?
  val inProgress: Int?
  val notStarted: Int?
  val failed: Int?
}
