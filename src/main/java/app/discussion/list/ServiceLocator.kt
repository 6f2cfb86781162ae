package app.discussion.list

import app.di4.ModuleHost
import app.listing.ListSettings
import app.ui.access.KoinProvider
import app.di4.Koin
import vr.KoinComponent
import vr.get

class ServiceLocator : KoinComponent {
    /**
     * Settings are resolved from Koin on first access only.
     */
    val settingsManagerLazy = lazy { get<ListSettings>() }

    /**
     * ModuleHost.instance must be a KoinProvider, or this cast throws.
     */
    override fun getKoin(): Koin {
        return (ModuleHost.instance as KoinProvider).koinApplication().koin
    }
}
