/*
 * Builds a ProgressRepository whose only dependency is the scope's SchedulerProvider; the
 * parameters holder is not used.
 */
package app.di3

import app.courses.ProgressRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [ProgressRepository]. */
object NetworkStateDefinition : (Scope, ParametersHolder) -> ProgressRepository {
    /**
     * Throws if SchedulerProvider has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProgressRepository =
        ProgressRepository(scope.get<SchedulerProvider>())
}
