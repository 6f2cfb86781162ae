package app.ui.access

import app.config.AppConfig

/**
 * Holds the app's configuration.
 */
interface SettingsFactory {
    var config: AppConfig
}
