/*
 * Supplies a DateTimeClock built with no arguments; it takes nothing from the scope or the
 * parameters.
 */
package app.di3

import app.core.util.DateTimeClock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [DateTimeClock]. */
object ClockDefinition : (Scope, ParametersHolder) -> DateTimeClock {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DateTimeClock =
        DateTimeClock()
}
