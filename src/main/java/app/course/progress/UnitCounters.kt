package app.course.progress

/**
 * Per-status tallies matching UnitStatus except unknown. Each may be null.
 */
interface UnitCounters {

  val completed: Int?
  val incomplete: Int?
  val notAttempted: Int?
  val failed: Int?
}
