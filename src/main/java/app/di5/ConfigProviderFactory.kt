/*
 * Returns the config held by the current ScreenProvider.instance and makes no scope lookups at
 * all.
 */
package app.di5

import app.screen.ScreenProvider
import app.ui.access.SettingsFactory
import app.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the AppConfig held by the default SettingsFactory.
 */
object ConfigProviderFactory : Function2<Scope, ParametersHolder, AppConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppConfig {
        // The cast requires ScreenProvider.instance to be a SettingsFactory when this runs;
        // otherwise it throws instead of returning a config.
        val factory = ScreenProvider.instance as SettingsFactory
        return factory.config
    }
}
