/*
 * Holds an AppConfig taken from the app's Koin instance. Constructing a holder, including the
 * shared companion instance, reads the injected config at once, so ServiceRegistry.koinInstance
 * must already be set.
 */
package app.injection

import app.config.AppConfig
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppConfigHolder {
    var config: AppConfig = LazyAppConfig().lazyConfig

    companion object {
        var instance: AppConfigHolder = AppConfigHolder()
    }

    class LazyAppConfig : KoinComponent {
        val lazyConfig: AppConfig by inject()

        // Resolves against the application's own Koin instance.
        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
    }
}
