/*
 * Each call creates a new TestReportFragment and sets its o to a SetUnitAction carrying that
 * fragment and the CourseUnit.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.course2.CourseUnit
import testreport.SetUnitAction
import testreport.TestReportFragment

class UnitScreenFactory(private val unit: CourseUnit) : () -> Fragment {

    override fun invoke(): Fragment {
        return TestReportFragment().apply {
            o = SetUnitAction(this, unit)
        }
    }
}
