package app.di5

import app.profile.ProfileViewModel
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope
import screen.ScreenNavigator

/**
 * This ProfileViewModel is app.profile's, not app.profile2's; it takes userApi first, navigator
 * second.
 */
internal object ChatViewModelDefinition : Function2<Scope, ParameterHolder, ProfileViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): ProfileViewModel {
        val navigator = scope.get<ScreenNavigator>()
        return ProfileViewModel(
            AppHolder.component.userApi,
            navigator,
        )
    }
}
