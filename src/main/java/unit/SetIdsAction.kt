package unit

internal class SetIdsAction(
    private val screen: UnitFragment,
    private val courseId: Int,
    private val unitId: Int
) : () -> Unit {
    /**
     * Copies the courseId and unitId into the fragment view model's state.
     */
    override fun invoke() {
        screen.viewModel.state.courseId = courseId
        screen.viewModel.state.unitId = unitId
    }
}
