/*
 * Builds a LessonRepository from the user DAO, scheduler provider, unit player and server API,
 * each resolved from the scope by type.
 */
package app.di3

import app.repository.LessonRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LessonDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    LessonRepository(
        userDao = scope.get(),
        schedulerProvider = scope.get(),
        unitPlayer = scope.get(),
        serverApi = scope.get()
    )
}
