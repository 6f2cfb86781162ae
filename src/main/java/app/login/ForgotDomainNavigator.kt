/*
 * Ignores its input and asks the view model's router to show the forgot-domain route, built by its
 * screen factory.
 */
package app.login

import app.factory.AppRoute
import app.factory.ForgotDomainScreenFactory
import screen.BaseScreen

class ForgotDomainNavigator(val viewModel: LoginViewModel) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        viewModel.router.show(BaseScreen(AppRoute.FORGOT_DOMAIN, ForgotDomainScreenFactory))
    }
}
