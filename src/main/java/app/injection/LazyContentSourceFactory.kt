/*
 * Resolves a ContentSourceFactory from ServiceRegistry's Koin instance the first time service is
 * read, which needs koinInstance set by then.
 */
package app.injection

import app.model3.ContentSource
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LazyContentSourceFactory : KoinComponent {
    val service: ContentSource.ContentSourceFactory by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
