/*
 * Resolves a DurationFormatter from Koin on each invoke, passing along the optional qualifier and
 * parameters it was built with.
 */
@file:OptIn(KoinInternalApi::class)

package app.di

import app.media.DurationFormatter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class KoinLazyProvider(
    val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    /**
     * A KoinScopeComponent resolves DurationFormatter from its own scope; others use getKoin().scopeRegistry.rootScope.
     */
    override fun invoke(): Any? {
        val component = koinComponent
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // parameters is typed as Function0<*> and cast unchecked to ParametersDefinition; a null
        // value resolves without parameters.
        @Suppress("UNCHECKED_CAST")
        return scope.get(DurationFormatter::class, qualifier, parameters as ParametersDefinition?)
    }
}
