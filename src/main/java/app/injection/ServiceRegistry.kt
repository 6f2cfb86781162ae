/*
 * A process-wide singleton holding the Koin application that this package's KoinComponent wrappers
 * resolve from, plus direct slots for shared services. Every property is lateinit, so reading one
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package app.injection

import android.content.ContentResolver
import app.core.util.AppLogger
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.model3.ContentSource
import com.ixnolor.android.core.platform.util.EventBus
import app.config.AppConfig
import serialization.JsonParser
import org.koin.core.KoinApplication
import scheduling.SchedulerProvider
import app.storage.KeyValueStore

internal object ServiceRegistry {
    /**
     * This holds the KoinApplication rather than a Koin, and the wrappers reach the container
     * through its koin property. It must be set before any wrapper's service or AppConfigHolder is
     * first used.
     */
    lateinit var koinInstance: KoinApplication

    // ---------------------------------------------------------------------------
    // Application-wide holders
    // ---------------------------------------------------------------------------

    lateinit var config: AppConfig
    lateinit var appLogger: AppLogger
    lateinit var errorReporter: ErrorReporter
    lateinit var schedulerProvider: SchedulerProvider
    lateinit var eventBus: EventBus
    lateinit var contentResolver: ContentResolver
    lateinit var fileHelper: FileHelper
    lateinit var jsonParser: JsonParser
    lateinit var contentSourceFactory: ContentSource.ContentSourceFactory
    lateinit var keyValueStore: KeyValueStore
}
