package app.di5

import app.injection.ServiceRegistry
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.scope.Scope

/**
 * Provider factory for EventBus.
 */
object EventBusProviderFactory : Function2<Scope, cs.a_2, EventBus> {
    override fun invoke(scope: Scope, parameters: cs.a_2): EventBus {
        // Hands out whatever ServiceRegistry.eventBus holds rather than creating a bus.
        return ServiceRegistry.eventBus
    }
}
