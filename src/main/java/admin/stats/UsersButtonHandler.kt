/*
 * Opens the domain users screen through the view model's router; the Boolean input is not read.
 */
package admin.stats

import app.factory.AppRoute
import app.factory.DomainUsersScreenFactory
import app.screen.ScreenRequest

class UsersButtonHandler(private val viewModel: AdminViewModel) : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
        viewModel.router.launchDomainScreen(ScreenRequest(AppRoute.DOMAIN_USERS, DomainUsersScreenFactory))
    }
}
