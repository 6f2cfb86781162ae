package app.injection

import serialization.JsonParser
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The JSON parser is resolved on first read of service, not at construction.
 */
internal class LazyJsonParser : KoinComponent {
    val service: JsonParser by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
