/*
 * Calls logout on the view model's user API for each Unit received.
 */
package admin.stats

class RefreshHandler(private val viewModel: AdminViewModel) : (Unit) -> Unit {
    override fun invoke(input: Unit) {
        viewModel.useCase.logout()
    }
}
