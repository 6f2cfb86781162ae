/*
 * Resolves an ErrorReporter from ServiceRegistry's Koin instance the first time service is read,
 * which needs koinInstance set by then.
 */
package app.injection

import app.core.util.ErrorReporter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LazyErrorReporter : KoinComponent {
    val service: ErrorReporter by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
