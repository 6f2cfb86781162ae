package app.di3

import app.storage.UserCredentials
import app.config.AppConfig
import app.content3.ContentSynchronizer
import app.core.util.AppLogger
import app.core.util.Clock
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import server.DomainManager
import app.network.ReachabilityManager
import app.download.UnitContentDownloader
import app.repository.CoursesRepository
import app.repository.MessagesRepository
import app.repository.UsersRepository
import app.unit.UnitPlayer
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [ContentSynchronizer]. */
object SyncWorkerDefinition : (Scope, ParametersHolder) -> ContentSynchronizer {
    /**
     * Fifteen positional arguments that must match the ContentSynchronizer constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentSynchronizer =
        ContentSynchronizer(
            scope.get<ErrorReporter>(),
            scope.get<AppConfig>(),
            scope.get<AppLogger>(),
            scope.get<SchedulerProvider>(),
            scope.get<ReachabilityManager>(),
            scope.get<EventBus>(),
            scope.get<DomainManager>(),
            scope.get<MessagesRepository>(),
            scope.get<CoursesRepository>(),
            scope.get<UsersRepository>(),
            scope.get<UserCredentials>(),
            scope.get<UnitContentDownloader>(),
            scope.get<UnitPlayer>(),
            scope.get<FileHelper>(),
            scope.get<Clock>(),
        )
}
