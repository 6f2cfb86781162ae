/*
 * Koin definition that builds a ProfileViewModel from a ScreenNavigator resolved in the scope and
 * the userApi read from AppHolder.component on each call; parameters are ignored.
 */
package app.di5

import app.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import screen.ScreenNavigator

internal object ChatViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): ProfileViewModel {
        val navigator = scope.get<ScreenNavigator>()
        return ProfileViewModel(
            AppHolder.component.userApi,
            navigator,
        )
    }
}
