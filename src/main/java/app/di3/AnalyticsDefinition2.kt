package app.di3

import app.search2.SearchSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [SearchSession.SearchSessionFactory]. */
object AnalyticsDefinition2 : (Scope, ParametersHolder) -> SearchSession.SearchSessionFactory {
    /**
     * The factory depends on the scope's SchedulerProvider and on nothing else.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchSession.SearchSessionFactory =
        SearchSession.SearchSessionFactory(scope.get<SchedulerProvider>())
}
