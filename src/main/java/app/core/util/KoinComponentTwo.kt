/*
 * Gives code outside Koin lazy access to ErrorReporter, resolved from ServiceRegistry's container
 * on first use.
 */
package app.core.util

import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinComponentTwo : KoinComponent {
    val logger: ErrorReporter by inject()

    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
