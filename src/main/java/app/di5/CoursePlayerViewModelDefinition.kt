/*
 * Koin definition that assembles an app.profile2 ProfileViewModel from two scope lookups, two APIs
 * on AppHolder.component and the favorites of a FavoritesHolder; parameters are unused.
 */
package app.di5

import app.core.util.AppLogger
import app.profile2.ProfileViewModel
import component.FavoritesHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import screen.ScreenNavigator

internal object CoursePlayerViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): ProfileViewModel {
        val appLogger = scope.get<AppLogger>()
        val navigator = scope.get<ScreenNavigator>()
        // The component is read once, so userApi and sessionApi come from the same instance.
        val appComponent = AppHolder.component
        val userApi = appComponent.userApi
        // A new FavoritesHolder is created on every call.
        val favorites = FavoritesHolder().favorites
        val sessionApi = appComponent.sessionApi
        return ProfileViewModel(
            appLogger,
            navigator,
            userApi,
            favorites,
            sessionApi,
        )
    }
}
