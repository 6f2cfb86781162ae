/*
 * Looks up an AppConfig through Koin each time it is invoked. It uses the owner's own scope when
 * the owner is a KoinScopeComponent and the Koin root scope otherwise; nothing is cached between
 * calls.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.player.ui

import app.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LazyAppConfigResolver(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : Function0<AppConfig> {
    override fun invoke(): AppConfig =
        ((owner as? KoinScopeComponent)
            ?.scope
            ?: owner.getKoin().scopeRegistry.rootScope)
            .get()
}
