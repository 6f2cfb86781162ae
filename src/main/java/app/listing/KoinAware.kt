package app.listing

import app.config.AppConfig
import app.di4.ModuleHost
import app.screen.ScreenProvider
import app.ui.access.AccessProvider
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

    override fun getKoin(): ModuleHost {
        return (ScreenProvider.defaultFactory as AccessProvider).provider().moduleHost
    }
}
