/*
 * Builds a FolderRepository that needs only the schedulers resolved from the scope.
 */
package app.di3

import app.courses.FolderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryDefinition : Function2<Scope, ParametersHolder, Any> by {
    scope, _ ->
    FolderRepository(
        schedulers = scope.get()
    )
}
