package app.di3

import app.course.UnitGateway
import org.koin.core.scope.Scope

/**
 * Builds a UnitGateway whose single dependency, unitPlayer, comes from the scope.
 */
object NotificationSettingsDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    UnitGateway(
        unitPlayer = scope.get()
    )
}
