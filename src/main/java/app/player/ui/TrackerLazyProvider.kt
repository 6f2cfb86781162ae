/*
 * Looks up a ProgressView in Koin on each call, from the owner's own scope when the owner is a
 * KoinScopeComponent and from the root scope otherwise; no qualifier or parameters are passed to
 * the lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.player.ui

import app.media.ProgressView
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackerLazyProvider(
    private val koinOwner: KoinComponent,
    valueSource: Qualifier?,
    parameters: ParametersDefinition?
) : () -> ProgressView {

    override fun invoke(): ProgressView {
        val scope = if (koinOwner is KoinScopeComponent) {
            koinOwner.scope
        } else {
            koinOwner.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ProgressView::class, null, null)
    }
}
