@file:OptIn(KoinInternalApi::class)

package app.listing

import app.config.AppConfig
import app.screen.ScreenProvider
import app.ui.access.KoinProvider
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinAware : KoinComponent {
    /**
     * Resolved once on first access, from scope when this is KoinScopeComponent, otherwise from the root scope.
     */
    val koinLazy: Lazy<AppConfig> = lazy {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(AppConfig::class, null, null)
    }

    override fun getKoin(): Koin {
        return (ScreenProvider.instance as KoinProvider).koinApplication.koin
    }
}
