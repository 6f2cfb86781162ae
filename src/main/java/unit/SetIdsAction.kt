package unit

internal class SetIdsAction(
    private val screen: UnitFragment,
    private val position: Int,
    private val courseId: Int
) : () -> Unit {
    /**
     * Copies the position and courseId into the fragment view model's state.
     */
    override fun invoke() {
        screen.viewModel.state.position = position
        screen.viewModel.state.courseId = courseId
    }
}
