package app.factory

import unit.SetIdsAction
import unit.UnitFragment

class CourseUnitScreenFactory(
    private val courseIndex: Int,
    private val courseId: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return UnitFragment().apply {
            // The arguments go in the order courseIndex then courseId, as in the constructor.
            o = SetIdsAction(this, courseIndex, courseId)
        }
    }
}
