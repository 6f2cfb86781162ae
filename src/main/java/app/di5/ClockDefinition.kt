package app.di5

import app.parameters.ParameterHolder
import org.koin.core.scope.Scope
import app.core.util.DateTimeClock

/**
 * DateTimeClock has no dependencies, so each invocation returns a new instance.
 */
internal object ClockDefinition : Function2<Scope, ParameterHolder, DateTimeClock> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): DateTimeClock = DateTimeClock()
}
