/*
 * Stores the completed value in the view model state's isCompleting flag.
 */
package unit

internal class SetFlagAction(private val viewModel: SingleUnitViewModel) : (Boolean) -> Unit {
    override fun invoke(completed: Boolean) {
        viewModel.state.isCompleting = completed
    }
}
