package app.factory

import androidx.fragment.app.Fragment
import unit.SetIdsAction
import unit.UnitFragment

class CourseUnitScreenFactory(
    private val courseIndex: Int,
    private val courseId: Int,
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return UnitFragment().apply {
            // The arguments go in the order courseIndex then courseId, as in the constructor.
            action = SetIdsAction(this, courseIndex, courseId)
        }
    }
}
