/*
 * Derives values from UnitData: the completion percentage of its items, time-window checks against
 * the current time in seconds, and a status that becomes completed only when all items are
 * completed.
 */
@file:JvmName("UnitProgressUtils")

package app.course.progress

import app.course2.CompletionStatus
import app.util4.AppUtils
import kotlin.math.roundToInt

fun UnitData.percentCompleted(): Int {
  var completed = 0
  var total = 0
  for (unit in items ?: emptyList()) {
    if (unit.isDraft == true) continue
    // An item with a null status counts toward the total but not as completed.
    if ((unit.status ?: CompletionStatus.failed) == CompletionStatus.completed) completed++
    total++
  }
  // nothing counted: avoid rounding a NaN percentage
  if (total == 0) return 0
  // With 3 non-draft items and 2 completed, 200 / 3 = 66.67, which rounds to 67.
  return (completed.toFloat() * 100.0 / total.toFloat()).roundToInt()
}

val UnitData.endTimeOf
  get() = accessWindow?.endTime?.toLong() ?: Long.MAX_VALUE

val UnitData.startTimeOf
  get() = accessWindow?.startTime?.toLong() ?: 0L

val UnitData.Companion.statusOf
  get() = UnitStatus.not_attempted

fun UnitData.isAccessible(): Boolean {
  accessWindow ?: return true
  val current = AppUtils.currentTimeSeconds().toLong()
  val completionRequired = accessWindow?.isCompletionRequired ?: false
  // Access is denied before the start. At or after the end, access is denied unless completion is
  // required and the unit is completed.
  if (current < startTimeOf || (current >= endTimeOf && (!completionRequired || status != UnitStatus.completed))) {
    return false
  }

  return true
}

val UnitData.isOpen
  get() = AppUtils.currentTimeSeconds() >= startTimeOf

/**
 * This uses a strict comparison, so at exactly endTime isPastEnd is false while isAccessible
 * already treats the window as ended.
 */
val UnitData.isPastEnd
  get() = AppUtils.currentTimeSeconds() > endTimeOf

fun UnitData.computeCourseStatus(): UnitStatus {
    val module = this
    // With no items, the unit's own status is returned. Any non-completed item also falls back to
    // that status.
    if ((module?.items?.size ?: 0) < 1)
        return module.status ?: UnitStatus.not_attempted
    module?.items?.forEach {
        if (it.status != CompletionStatus.completed)
            return module?.status ?: UnitStatus.not_attempted
    }
    return UnitStatus.completed
}
