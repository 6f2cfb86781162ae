/*
 * Callable that, when run, stores the given video info in the fragment's view model state.
 */
package app.valtebex

class SetUnitInfoAction(
    private val fragment: YoutubeUnitFragment,
    private val unitInfo: YoutubeViewModel.UnitInfo
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.unitInfo =
            unitInfo
    }
}
