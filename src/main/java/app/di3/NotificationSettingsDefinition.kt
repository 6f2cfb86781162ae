/*
 * Wraps the unit player resolved from the scope in a UnitGateway; parameters are ignored.
 */
package app.di3

import app.course.UnitGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationSettingsDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    UnitGateway(
        unitPlayer = scope.get()
    )
}
