package app.di3

import app.courses.ProgressRepository
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [ProgressRepository]. */
object NetworkStateDefinition : (Scope, cs.a_2) -> ProgressRepository {
    /**
     * ProgressRepository takes only the scope's SchedulerProvider; no other lookups happen.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): ProgressRepository =
        ProgressRepository(scope.get<SchedulerProvider>())
}
