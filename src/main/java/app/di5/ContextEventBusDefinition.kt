/*
 * Koin definition that resolves a Context and an EventBus from the scope and wraps them in a new
 * ContextEventBus on each call; parameters are unused, and a missing registration for either type
 * fails before construction.
 */
package app.di5

import android.content.Context
import app.feedback.ContextEventBus
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextEventBusDefinition : Function2<Scope, ParametersHolder, ContextEventBus> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): ContextEventBus {
        val context = scope.get<Context>()
        val eventBus = scope.get<EventBus>()
        return ContextEventBus(context, eventBus)
    }
}
