/*
 * Builds a RemoteApi from eight dependencies, including the context, all fetched with scope.get()
 * by parameter type rather than androidContext(); the parameters argument is unused.
 */
package app.di3

import network.RemoteApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    RemoteApi(
        log = scope.get(),
        schedulers = scope.get(),
        okHttpProvider = scope.get(),
        networkParameters = scope.get(),
        context = scope.get(),
        domainManager = scope.get(),
        headersProvider = scope.get(),
        json = scope.get()
    )
}
