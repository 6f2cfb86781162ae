/*
 * Stores each view state it receives as the container's current phase, replacing the previous one.
 */
package unit

internal class StateUpdater(private val viewModel: UnitContainerViewModel) : (UnitContainerViewModel.UnitViewState) -> Unit {
    override fun invoke(state: UnitContainerViewModel.UnitViewState) {
        viewModel.state.phase = state
    }
}
