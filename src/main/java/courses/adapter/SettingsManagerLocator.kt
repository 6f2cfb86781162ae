package courses.adapter

import app.di4.ModuleHost
import app.listing.ListSettings
import app.screen.ScreenProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsManagerLocator : KoinComponent {
    val settingsManager by inject<ListSettings>()

    /**
     * Uses the app host's Koin. The instance must be a ModuleHost or this cast throws.
     */
    override fun getKoin(): Koin = (ScreenProvider.instance as ModuleHost).koinApplication().koin
}
