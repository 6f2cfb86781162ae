package app.listing

import app.config.AppConfig
import app.di4.ModuleHost
import app.screen.ScreenProvider
import app.ui.access.AccessProvider

class KoinAware : vr.a_2 {
    /**
     * Resolved once on first access, from G() when this is vr.b_2, otherwise from the root scope.
     */
    val koinLazy: Lazy<AppConfig> = lazy {
        val component: vr.a_2 = this
        (if (component is vr.b_2) component.G() else component.getKoin().instanceRegistry.rootScope).get(AppConfig::class, null, null)
    }

    override fun getKoin(): ModuleHost {
        return (ScreenProvider.defaultFactory as AccessProvider).provider().moduleHost
    }
}
