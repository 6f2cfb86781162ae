/*
 * Builds an ApiClient from six scope-resolved dependencies: log, config, network parameters,
 * OkHttp provider, schedulers and event bus; parameters are ignored.
 */
package app.di3

import app.api.ApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    ApiClient(
        log = scope.get(),
        config = scope.get(),
        networkParameters = scope.get(),
        okHttpProvider = scope.get(),
        schedulers = scope.get(),
        eventBus = scope.get()
    )
}
