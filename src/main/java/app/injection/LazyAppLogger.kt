package app.injection

import app.core.util.AppLogger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The logger is resolved on first read of service, not when this object is built.
 */
internal class LazyAppLogger : KoinComponent {
    val service: AppLogger by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
