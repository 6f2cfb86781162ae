/*
 * Hands the Koin container whatever ServiceRegistry.eventBus holds when invoked, so the bus is
 * read from ServiceRegistry rather than constructed here.
 */
package app.di5

import app.injection.ServiceRegistry
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider factory for EventBus.
 */
object EventBusProviderFactory : Function2<Scope, ParametersHolder, EventBus> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventBus {
        return ServiceRegistry.eventBus
    }
}
