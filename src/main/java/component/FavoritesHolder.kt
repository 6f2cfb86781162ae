package component

import app.account.FavoritesStore
import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The saved accounts (FavoritesStore) of the registry's Koin, resolved on first read, as
 * AppComponent's use cases are.
 */
class FavoritesHolder : KoinComponent {
    val favorites: FavoritesStore by inject()

    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
