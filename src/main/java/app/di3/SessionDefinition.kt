/*
 * Builds an ApiErrorMapper from the log, config, headers provider and network parameters, each
 * resolved from the scope by type.
 */
package app.di3

import app.network2.ApiErrorMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    ApiErrorMapper(
        log = scope.get(),
        config = scope.get(),
        headersProvider = scope.get(),
        networkParameters = scope.get()
    )
}
