/*
 * Resolves a KeyValueStore from ServiceRegistry's Koin instance the first time service is read,
 * which needs koinInstance set by then.
 */
package app.injection

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.storage.KeyValueStore

internal class LazyKeyValueStore : KoinComponent {
    val service: KeyValueStore by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
