package app.di5

import app.ui.access.AppSettingsStore
import org.koin.core.scope.Scope

/**
 * Service factory for AppSettingsStore.
 */
object ServiceWithEventBusFactory : Function2<Scope, cs.a_2, AppSettingsStore> {
    override fun invoke(scope: Scope, parameters: cs.a_2): AppSettingsStore {
        // Both dependencies come from the Koin scope, with each type inferred from its parameter.
        return AppSettingsStore(
            keyValueStore = scope.get(),
            eventBus = scope.get(),
        )
    }
}
