/*
 * Opens the domain user screen for a chosen CourseSummary by showing a BaseScreen with
 * AppRoute.DOMAIN_USER through the view model's router.
 */
package domainuser

import app.factory.AppRoute
import app.factory.DomainUserScreenFactory
import app.learning.CourseSummary
import screen.BaseScreen

class DomainUserSelectHandler(val viewModel: DomainUserViewModel) :
    (CourseSummary) -> Unit {
    override fun invoke(it: CourseSummary) {
        viewModel.router.show(BaseScreen(AppRoute.DOMAIN_USER, DomainUserScreenFactory(it)))
    }
}
