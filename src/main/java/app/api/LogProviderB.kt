/*
 * Holds an ErrorReporter that Koin injects lazily on first use, taken from the container in
 * ServiceRegistry.
 */
package app.api

import app.core.util.ErrorReporter
import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogProviderB : KoinComponent {
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin

    private val log: ErrorReporter by inject()
}
