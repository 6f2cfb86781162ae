/*
 * Acts as a function that writes the session, unit and listener given at construction into a
 * UnitState, replacing its progressTracker, unit and sessionHandle.
 */
package unit

import app.course.progress.UnitData
import app.course2.CourseUnit
import app.unit2.UnitState

class ConfigureSheetAction(
    private val session: UnitData,
    private val unit: CourseUnit,
    private val listener: UnitContainerViewModel.ViewModelRef
) : (UnitState) -> Unit {

    override fun invoke(state: UnitState) {
        state.apply {
            progressTracker = session
            this.unit = this@ConfigureSheetAction.unit
            sessionHandle = listener
        }
    }
}
