package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.core.util.DateTimeClock

/**
 * DateTimeClock has no dependencies, so each invocation returns a new instance.
 */
internal object ClockDefinition : Function2<Scope, ParametersHolder, DateTimeClock> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): DateTimeClock = DateTimeClock()
}
