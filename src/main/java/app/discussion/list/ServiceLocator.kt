/*
 * Resolves ListSettings from the Koin instance held by ScreenProvider, for code such as
 * RefreshParams defaults that has no injected dependencies.
 */
package app.discussion.list

import app.listing.ListSettings
import app.ui.access.KoinProvider
import app.screen.ScreenProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ServiceLocator : KoinComponent {
    /**
     * The lookup runs on first access only, and each new ServiceLocator repeats it.
     */
    val settingsManagerLazy = lazy { get<ListSettings>() }

    /**
     * ScreenProvider.instance must be a KoinProvider, or this cast throws.
     */
    override fun getKoin(): Koin {
        return (ScreenProvider.instance as KoinProvider).koinApplication.koin
    }
}
