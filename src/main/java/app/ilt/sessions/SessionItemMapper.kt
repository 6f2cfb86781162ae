/*
 * Maps an optional course unit to an optional Success result. The unit's section, id and status
 * are combined with the course id from the view model's current selection. The result is empty
 * when the unit is absent or no unit is selected.
 */
package app.ilt.sessions

import app.course2.CourseUnit
import app.ilt.sessions.IltSessionViewModel.ActionResult
import app.ilt.sessions.IltSessionViewModel.UnitInfo
import nullable.Nullable

class SessionItemMapper(private val viewModel: IltSessionViewModel) :
    (Nullable<CourseUnit>) -> Nullable<ActionResult?> {

    override fun invoke(item: Nullable<CourseUnit>): Nullable<ActionResult?> {

        // An empty input short-circuits to an empty result before the selection is read.
        val unit = item.value ?: return Nullable(null)
        val section = unit.section

        // The selection is read at call time, so what SetSelectedSessionAction last stored decides
        // the course id. With no selection, the result is empty.
        return viewModel.selection.unitInfo?.let { selected ->

            Nullable<ActionResult?>(
                ActionResult.Success(
                    UnitInfo.fromSession(section, selected.courseId, unit.id, unit.status)
                )
            )
        } ?: Nullable(null)
    }
}
