/*
 * Exposes the app-wide Koin container, and through it the Application.
 */
package app.media

import android.app.Application
import app.screen.ScreenProvider
import app.ui.access.KoinProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin component for resolving dependencies outside of scoped components.
 */
internal class KoinContext : KoinComponent {
    /**
     * Casts ScreenProvider.instance to KoinProvider on every call and throws ClassCastException if
     * the instance is not one.
     */
    override fun getKoin(): Koin = (ScreenProvider.instance as KoinProvider).koinApplication.koin
    val application: Lazy<Application> = inject()
}
