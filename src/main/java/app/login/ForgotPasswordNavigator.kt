/*
 * Ignores its input and asks the view model's router to show the forgot-password route with the
 * default data factory.
 */
package app.login

import app.factory.AppRoute
import app.factory.DefaultDataFactory
import screen.BaseScreen

class ForgotPasswordNavigator(val viewModel: LoginViewModel) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        viewModel.router.show(BaseScreen(AppRoute.FORGOT_PASSWORD, DefaultDataFactory))
    }
}
