/*
 * Returns the config held by ServiceRegistry, ignoring both the scope and the parameters.
 */
package app.di3

import app.injection.ServiceRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigDefinition : Function2<Scope, ParametersHolder, Any> by { _, _ ->
    ServiceRegistry.config
}
