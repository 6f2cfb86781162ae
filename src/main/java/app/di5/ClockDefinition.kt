package app.di5

import app.parameters.ParameterHolder
import org.koin.core.scope.Scope
import time.Clock

/**
 * Clock has no dependencies, so each invocation returns a new instance.
 */
internal object ClockDefinition : Function2<Scope, ParameterHolder, Clock> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): Clock = Clock()
}
