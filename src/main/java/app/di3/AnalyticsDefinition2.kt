package app.di3

import app.search2.SearchSession
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [SearchSession]. */
object AnalyticsDefinition2 : (Scope, cs.a_2) -> SearchSession {
    /**
     * SearchSession depends on the scope's SchedulerProvider and on nothing else.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): SearchSession =
        SearchSession(scope.get<SchedulerProvider>())
}
