/*
 * Creates an AppSettingsStore from a key-value store and an event bus, both resolved from the Koin
 * scope by the types of the named parameters.
 */
package app.di5

import app.ui.access.AppSettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Service factory for AppSettingsStore.
 */
object ServiceWithEventBusFactory : Function2<Scope, ParametersHolder, AppSettingsStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSettingsStore {
        return AppSettingsStore(
            keyValueStore = scope.get(),
            eventBus = scope.get(),
        )
    }
}
