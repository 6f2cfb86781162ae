package app.di3

import app.course.CourseRepository
import app.network.ReachabilityManager
import app.repository.UsersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import server.ServerApi

/** Koin `single` definition for [CourseRepository]. */
object CourseRepositoryDefinition : (Scope, ParametersHolder) -> CourseRepository {
    /**
     * Three scope lookups in constructor order. Resolution fails if ReachabilityManager,
     * UsersRepository or ServerApi has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CourseRepository =
        CourseRepository(
            scope.get<ReachabilityManager>(),
            scope.get<UsersRepository>(),
            scope.get<ServerApi>(),
        )
}
