package app.di5

import app.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for ProfileViewModel.
 */
object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel {
        // screenNavigator and schedulers come from the scope; messagesApi is read from
        // appComponent each call.
        return ProfileViewModel(
            screenNavigator = scope.get(),
            schedulers = scope.get(),
            messagesApi = AppHolder.component.messagesApi,
        )
    }
}
