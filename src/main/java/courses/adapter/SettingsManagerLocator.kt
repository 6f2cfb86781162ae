package courses.adapter

import app.listing.ListSettings
import app.screen.ScreenProvider
import app.ui.access.KoinProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsManagerLocator : KoinComponent {
    val settingsManager by inject<ListSettings>()

    /**
     * Uses the app host's Koin. The instance must be a KoinProvider or this cast throws.
     */
    override fun getKoin(): Koin = (ScreenProvider.instance as KoinProvider).koinApplication.koin
}
