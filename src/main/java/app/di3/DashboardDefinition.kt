/*
 * Builds a DomainStore from the config and key-value store resolved from the scope.
 */
package app.di3

import app.network.DomainStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DashboardDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    DomainStore(
        config = scope.get(),
        keyValueStore = scope.get()
    )
}
