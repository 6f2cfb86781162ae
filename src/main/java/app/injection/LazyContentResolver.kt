/*
 * Resolves a ContentResolver from ServiceRegistry's Koin instance the first time service is read,
 * which needs koinInstance set by then.
 */
package app.injection

import android.content.ContentResolver
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LazyContentResolver : KoinComponent {
    val service: ContentResolver by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
