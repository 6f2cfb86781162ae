/*
 * Builds app.repository's DiscussionRepository, not the app.courses one, from the scheduler
 * provider, server API and discussion DAO in the scope.
 */
package app.di3

import app.repository.DiscussionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ForumDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    DiscussionRepository(
        schedulerProvider = scope.get(),
        serverApi = scope.get(),
        discussionDao = scope.get()
    )
}
