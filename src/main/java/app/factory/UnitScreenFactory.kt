package app.factory

import app.course2.CourseUnit
import testreport.SetUnitAction
import testreport.TestReportFragment

/**
 * Each call builds a new test report fragment for the given course unit.
 */
class UnitScreenFactory(private val unit: CourseUnit) : Function0<Any> {

    override fun invoke(): Any {
        return TestReportFragment().apply {
            o = SetUnitAction(this, unit)
        }
    }
}
