/*
 * Gives code outside Koin lazy access to AppConfig, resolved from ServiceRegistry's container on
 * the first read of appConfig.
 */
package app.core.util

import app.config.AppConfig
import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinComponentOne : KoinComponent {
    val appConfig: AppConfig by inject()

    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
