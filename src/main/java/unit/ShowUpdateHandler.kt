/*
 * Ignores the emitted boolean and locks the bottom bar button while the state is completing.
 */
package unit

class ShowUpdateHandler(
    private val fragment: UnitFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.bottomBar?.setButtonLocked(fragment.viewModel.state.isCompleting)
    }
}
