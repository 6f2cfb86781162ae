/*
 * Resolves a SchedulerProvider from the Koin instance held by ServiceRegistry. The lookup is
 * wrapped in a synchronized lazy value, so it runs only on first access and at most once per
 * KoinSchedulers object.
 */
@file:OptIn(KoinInternalApi::class)

package app.courses

import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import scheduling.SchedulerProvider

class KoinSchedulers : KoinComponent {
    val schedulersLazy: Lazy<SchedulerProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SchedulersInitializer(this, null, null))

    override fun getKoin(): Koin =
        ServiceRegistry.koinInstance.koin

    class SchedulersInitializer(
        private val component: KoinComponent,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) : () -> SchedulerProvider {
        /**
         * Uses the component's own scope when it is a KoinScopeComponent, otherwise the root
         * scope.
         */
        override fun invoke(): SchedulerProvider =
            (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(SchedulerProvider::class, null, null)
    }
}
