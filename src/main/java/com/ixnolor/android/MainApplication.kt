/*
 * Sets up the app's dependency containers when the process starts, then applies the saved night
 * mode. A new AppConfig is shared by the ScreenProvider instance and ServiceRegistry. The app
 * modules run in the global Koin context, while the service modules get their own Koin
 * application. ServiceRegistry's fields are filled from Lazy holders only after both containers
 * exist. Then the media controller starts, the logger flushes, and the theme check runs against
 * the global container.
 */
package com.ixnolor.android

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.util4.AppUtils
import app.config.AppConfig
import app.scorm.unit.AppModules
import app.injection.LazyAppLogger
import app.injection.LazyContentResolver
import app.injection.LazyContentSourceFactory
import app.injection.LazyErrorReporter
import app.injection.LazyEventBus
import app.injection.LazyFileHelper
import app.injection.LazyJsonParser
import app.injection.LazyKeyValueStore
import app.injection.LazyMediaController
import app.injection.LazySchedulerProvider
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

        // The cast throws ClassCastException if ScreenProvider.instance is any other
        // implementation, so startup fails before any container is built.
        val accessProvider = ScreenProvider.instance as ScreenProviderImpl
        val config = AppConfig()
        accessProvider.config = config

        // Start the global Koin application.
        accessProvider.koinApplication = startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(AppModules.modules)
        }

        ServiceRegistry.config = config

        // A separate Koin application backs the service registry.
        ServiceRegistry.koinInstance = koinApplication {
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(ServiceModules.modules)
        }

        ServiceRegistry.appLogger = LazyAppLogger().service
        ServiceRegistry.errorReporter = LazyErrorReporter().service
        ServiceRegistry.schedulerProvider = LazySchedulerProvider().service
        ServiceRegistry.contentResolver = LazyContentResolver().service
        ServiceRegistry.eventBus = LazyEventBus().service
        ServiceRegistry.fileHelper = LazyFileHelper().service
        ServiceRegistry.jsonParser = LazyJsonParser().service
        ServiceRegistry.contentSourceFactory = LazyContentSourceFactory().service
        ServiceRegistry.keyValueStore = LazyKeyValueStore().service

        // Application.onCreate runs once per process, so the controller is started once per
        // process from here.
        LazyMediaController().service.start()

        AppLogger.instance.flush()

        // Apply the stored night mode when it differs from the current configuration.
        val listSettings = accessProvider.koinApplication.koin.get<ListSettings>()

        val configuration = resources.configuration
        val appTheme = AppUtils.getThemeMode(configuration)

        val direction = listSettings.direction
        // With Unspecified, setDefaultNightMode is never called here, so whatever default mode is
        // already set stays in place.
        if (direction != SortDirection.Unspecified && direction != appTheme) {
            AppCompatDelegate.setDefaultNightMode(direction.direction())
        }
    }

}
