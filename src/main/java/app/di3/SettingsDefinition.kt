/*
 * Builds a DomainRepository from six scope-resolved dependencies: config, network parameters,
 * network manager, user session, credentials and event bus; the second argument is ignored.
 */
package app.di3

import app.network.DomainRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    DomainRepository(
        config = scope.get(),
        networkParameters = scope.get(),
        networkManager = scope.get(),
        userSession = scope.get(),
        userCredentials = scope.get(),
        eventBus = scope.get()
    )
}
