/*
 * Builds an AppInfoGateway from six scope lookups: DomainManager, UnitPlayer, UsersRepository,
 * ReachabilityManager, MediaController and BuildInfo. None of them comes from the parameters
 * holder.
 */
package app.di3

import app.core.util.BuildInfo
import app.course.AppInfoGateway
import server.DomainManager
import app.network.ReachabilityManager
import app.repository.UsersRepository
import app.unit.MediaController
import app.unit.UnitPlayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [AppInfoGateway]. */
object ProgressTrackerDefinition : (Scope, ParametersHolder) -> AppInfoGateway {
    /**
     * The order must follow the constructor, and any type with no definition makes Koin throw
     * before the gateway is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppInfoGateway =
        AppInfoGateway(
            scope.get<DomainManager>(),
            scope.get<UnitPlayer>(),
            scope.get<UsersRepository>(),
            scope.get<ReachabilityManager>(),
            scope.get<MediaController>(),
            scope.get<BuildInfo>(),
        )
}
