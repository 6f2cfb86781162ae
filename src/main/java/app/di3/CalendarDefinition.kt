/*
 * Builds an AuthGateway whose seven constructor arguments are all resolved from the scope by
 * parameter type; the ParametersHolder argument is ignored, so callers cannot pass overrides.
 */
package app.di3

import app.course.AuthGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CalendarDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    AuthGateway(
        userSession = scope.get(),
        userCredentials = scope.get(),
        domainManager = scope.get(),
        usersRepository = scope.get(),
        userAccountStore = scope.get(),
        contentAndProgressSynchronizer = scope.get(),
        crashLog = scope.get()
    )
}
