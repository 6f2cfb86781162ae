/*
 * A unit's optional time window; UnitProgressUtils treats null bounds as open-ended.
 */
package app.course.progress

interface AccessWindow {

  val startTime: Long?
  val endTime: Long?
  val isCompletionRequired: Boolean?
}
