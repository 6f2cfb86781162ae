/*
 * Builds app.courses' DiscussionRepository from the log and schedulers in the scope, ignoring the
 * parameters.
 */
package app.di3

import app.courses.DiscussionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProgressRepositoryDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    DiscussionRepository(
        log = scope.get(),
        schedulers = scope.get()
    )
}
