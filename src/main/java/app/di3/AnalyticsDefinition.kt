package app.di3

import app.injection.ServiceRegistry
import app.util2.EventHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The event bus is read from ServiceRegistry, not from the scope.
 */
object AnalyticsDefinition : Function2<Scope, ParametersHolder, Any> by { _, _ ->
    EventHandler(eventBus = ServiceRegistry.eventBus)
}
