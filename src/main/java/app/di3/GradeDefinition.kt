/*
 * Builds a MessageRepository from the server API and event bus, both resolved from the scope.
 */
package app.di3

import app.repository.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GradeDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    MessageRepository(
        serverApi = scope.get(),
        eventBus = scope.get()
    )
}
