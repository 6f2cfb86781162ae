package testreport

import app.course2.CourseUnit

/**
 * The report screen's set-up action: gives the report its unit.
 */
class SetUnitAction(private val fragment: TestReportFragment, private val unit: CourseUnit) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.unit = unit
    }
}
