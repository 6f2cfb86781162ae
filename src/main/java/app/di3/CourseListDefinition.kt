/*
 * Builds a RecentSearchRepository around the recent-search DAO resolved from the scope; parameters
 * are ignored.
 */
package app.di3

import app.repository.RecentSearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CourseListDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    RecentSearchRepository(
        recentSearchDao = scope.get()
    )
}
