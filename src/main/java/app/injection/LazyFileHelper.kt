package app.injection

import app.core.util.FileHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The file helper is resolved on first read of service, not at construction.
 */
internal class LazyFileHelper : KoinComponent {
    val service: FileHelper by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
