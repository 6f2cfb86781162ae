/*
 * Holds an AppConfig resolved lazily through Koin on first access.
 */
package app.rx

import app.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceLocator : KoinComponent {

    val koinService by inject<AppConfig>()
}
