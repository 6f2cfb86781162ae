/*
 * Assembles a ConfigStore from three dependencies resolved in the Koin scope plus the appStore
 * read from AppHolder.component.
 */
package app.di5

import app.core.util.AppLogger
import app.ui.access.ConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import screen.ScreenNavigator
import app.config.AppConfig

object ConfigServiceFactory : Function2<Scope, ParametersHolder, ConfigStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigStore {
        val navigator = scope.get<ScreenNavigator>()
        val config = scope.get<AppConfig>()
        val logger = scope.get<AppLogger>()
        val appStore = AppHolder.component.appStore
        // Arguments are positional, so they must stay in constructor order: navigator, config,
        // logger, then appStore.
        return ConfigStore(navigator, config, logger, appStore)
    }
}
