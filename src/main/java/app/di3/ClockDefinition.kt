package app.di3

import app.core.util.DateTimeClock
import org.koin.core.scope.Scope

/** Koin `single` definition for [DateTimeClock]. */
object ClockDefinition : (Scope, cs.a_2) -> DateTimeClock {
    /**
     * Takes no dependencies; each call to this function constructs a new DateTimeClock.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): DateTimeClock =
        DateTimeClock()
}
