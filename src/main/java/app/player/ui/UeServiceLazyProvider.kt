/*
 * Looks up ListSettings in Koin on each call, from the owner's own scope when the owner is a
 * KoinScopeComponent and from the root scope otherwise; no qualifier or parameters are passed to
 * the lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.player.ui

import app.listing.ListSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UeServiceLazyProvider(
    private val koinOwner: KoinComponent,
    valueSource: Qualifier?,
    parameters: ParametersDefinition?
) : () -> ListSettings {

    override fun invoke(): ListSettings {
        val scope = if (koinOwner is KoinScopeComponent) {
            koinOwner.scope
        } else {
            koinOwner.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ListSettings::class, null, null)
    }
}
