package app.factory

import androidx.fragment.app.Fragment
import unit.SetIdsAction
import unit.UnitFragment

class CourseUnitScreenFactory(
    private val courseId: Int,
    private val unitId: Int,
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return UnitFragment().apply {
            // The arguments go in the order courseId then unitId, as in the constructor.
            action = SetIdsAction(this, courseId, unitId)
        }
    }
}
