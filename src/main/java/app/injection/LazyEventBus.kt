/*
 * Resolves an EventBus from ServiceRegistry's Koin instance the first time service is read, which
 * needs koinInstance set by then.
 */
package app.injection

import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LazyEventBus : KoinComponent {
    val service: EventBus by inject()

    // Resolves against the application's own Koin instance.
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
