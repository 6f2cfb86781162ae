/*
 * Implements several holder interfaces in one object with plain mutable properties. The lateinit
 * ones throw UninitializedPropertyAccessException if read before they are set. startOnProfile is
 * fixed at false.
 */
package provider

import access.SnapshotHolder
import android.app.Activity
import android.graphics.Bitmap
import app.config.AppConfig
import app.screen.ScreenProvider
import app.settings.AppSettings
import app.ui.access.KoinProvider
import app.ui.access.SettingsFactory
import java.lang.ref.WeakReference
import org.koin.core.KoinApplication

/**
 * The application-wide holder behind [ScreenProvider.instance]. MainApplication sets [config] and
 * [koinApplication] when it starts, before anything reads them.
 */
class ScreenProviderImpl :
    ScreenProvider,
    SnapshotHolder,
    KoinProvider,
    SettingsFactory,
    AppSettings {

    override lateinit var config: AppConfig

    override lateinit var koinApplication: KoinApplication

    override var snapshot: Bitmap? = null

    /**
     * A weak reference, so the held activity can still be garbage collected.
     */
    override var activityReference: WeakReference<out Activity>? = null

    override var dismissCallback: ((Activity) -> Unit)? = null

    override val startOnProfile: Boolean = false
}
