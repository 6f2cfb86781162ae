package com.ixnolor.android

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.util4.AppUtils
import config.AppConfig
import app.scorm.unit.AppModules
import injection.AppLoggerLazy
import injection.ContentResolverLazy
import injection.ContentSourceFactoryLazy
import injection.ErrorReporterLazy
import injection.EventBusLazy
import injection.FileHelperLazy
import injection.JsonParserLazy
import injection.KeyValueStoreLazy
import injection.MediaControllerLazy
import injection.SchedulerProviderLazy
import app.injection.ServiceRegistry
import app.listing.ListSettings
import app.listing.SortDirection
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication
import provider.ScreenProviderImpl
import app.screen.ScreenProvider
import services.ServiceModules
import app.core.util.AppLogger

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // The cast assumes the instance is a ScreenProviderImpl. Any other implementation throws
        // ClassCastException here, before Koin is started.
        val accessProvider = ScreenProvider.instance as ScreenProviderImpl
        val config = AppConfig()
        accessProvider.config = config

        // Start the global Koin application.
        accessProvider.koinApplication = startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(AppModules.modules)
        }

        // The same config object is shared by the screen provider and the service registry.
        ServiceRegistry.get().config = config

        // A separate Koin application backs the service registry.
        ServiceRegistry.koinApplication = koinApplication {
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(ServiceModules.modules)
        }

        // Reading each value resolves the instance now, during startup, rather than on first use.
        ServiceRegistry.get().appLogger = AppLoggerLazy().instance.value
        ServiceRegistry.get().errorReporter = ErrorReporterLazy().instance.value
        ServiceRegistry.get().schedulerProvider = SchedulerProviderLazy().instance.value
        ServiceRegistry.get().contentResolver = ContentResolverLazy().instance.value
        ServiceRegistry.get().eventBus = EventBusLazy().instance.value
        ServiceRegistry.get().fileHelper = FileHelperLazy().instance.value
        ServiceRegistry.get().jsonParser = JsonParserLazy().instance.value
        ServiceRegistry.get().contentSourceFactory = ContentSourceFactoryLazy().instance.value
        ServiceRegistry.get().keyValueStore = KeyValueStoreLazy().instance.value

        MediaControllerLazy().instance.value.start()

        AppLogger.instance.flush()

        // Apply the stored night mode when it differs from the current configuration.
        val listSettings = accessProvider.koinApplication.koin.get<ListSettings>()

        val configuration = resources.configuration
        val appTheme = AppUtils.getThemeMode(configuration)

        val direction = listSettings.direction
        // Unspecified leaves the default night mode untouched. A value equal to the current theme
        // is skipped, so no redundant mode change is applied.
        if (direction != SortDirection.Unspecified && direction != appTheme) {
            AppCompatDelegate.setDefaultNightMode(direction.direction)
        }
    }

}
