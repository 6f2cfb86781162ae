/*
 * Gets a StateRenderer from Koin each time it is called: a scoped component supplies its own
 * scope, and any other component uses the root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.feedback

import app.media.StateRenderer
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ServiceResolver(val koinScope: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any? {
    override fun invoke(): StateRenderer? {
        val scope = if (koinScope is KoinScopeComponent) {
            koinScope.scope
        } else {
            // Reading scopeRegistry needs the internal-API opt-in at the top of the file.
            koinScope.getKoin().scopeRegistry.rootScope
        }
        return scope.get<StateRenderer>()
    }
}
