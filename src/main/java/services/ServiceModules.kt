/*
 * Registers the app's service and repository singletons in one Koin module and exposes that module
 * as a list for Koin startup. Each single declares a primary type and, in most cases, a second
 * type through bind; both types resolve to the same instance. Koin builds that instance the first
 * time either type is requested and keeps it afterwards. Most instances come from app/di3
 * definition classes, which are handed the Koin Scope (this) and the ParametersHolder (it) of that
 * first request; the rest are built directly. The module is built when ServiceModules is first
 * accessed, but no definition runs until its type is resolved.
 */
package services

import android.content.ContentResolver
import app.account.SessionApi
import app.account.TestApi
import app.account.UserApi
import app.account.storage.AccountRepository
import app.api.ApiClient
import app.course.AppInfoGateway
import app.course.AuthGateway
import app.course.FileUploadRepository
import app.account.ContentApi
import app.account.CourseFeed
import app.di3.CourseDetailsDefinition
import app.di3.CourseFeedDefinition
import app.di3.CourseRepositoryDefinition
import app.repository.CoursesRepository
import app.courses.CacheStore
import app.courses.DownloadRepository
import app.courses.RealmCache
import app.di3.CacheDefinition2
import app.di3.CalendarDefinition
import app.di3.ContextDefinition
import app.di3.DashboardDefinition
import app.di3.GradeDefinition
import app.repository.MessageRepository
import app.repository.MessagesRepository
import network.RemoteApi
import server.ServerApi
import app.di3.DownloadManagerDefinition
import app.di3.FileStorageDefinition
import app.di3.LoginDefinition
import app.di3.ProgressTrackerDefinition
import app.di3.QuizDefinition
import app.di3.ReminderDefinition
import app.di3.SessionDefinition
import app.di3.SettingsDefinition
import app.di3.StorageDefinition
import app.di3.ThemeDefinition
import app.download.FileDownloaderFactory
import app.network.CacheCleaning
import app.network.DomainRepository
import app.network.DomainStore
import app.network.NetworkManager
import app.network2.ApiErrorMapper
import app.network2.ErrorMapper
import app.session.CacheCleaner
import app.storage.AccountStore
import app.util5.DownloaderFactory
import dao.DownloadsDao
import json.MoshiJsonService
import serialization.JsonParser
import server.DomainManager
import server.NetworkParameters
import app.account.storage.UserCredentialsStore
import app.config.AppConfig
import app.core.util.AppLogger
import app.core.util.BuildInfo
import app.core.util.Clock
import app.core.util.DateTimeClock
import app.core.util.ErrorReporter
import app.core.util.FileCopier
import app.core.util.FileHelper
import app.core.util.LogcatAppLogger
import app.core.util.LogcatErrorReporter
import app.crypto.AesStringCipher
import app.di3.ActivityLogDefinition
import app.di3.AuthTokenDefinition
import app.di3.ClockDefinition
import app.di3.ConfigDefinition
import app.di3.ConnectivityDefinition
import app.di3.ContentResolverDefinition
import app.di3.CourseListDefinition
import app.di3.DeviceInfoDefinition
import app.di3.LocalEventBusDefinition
import app.di3.LoggerDefinition
import app.di3.MessagingDefinition
import app.di3.NetworkDefinition
import app.di3.NotificationDefinition
import app.di3.PreferencesDefinition
import app.di3.PreferencesDefinition2
import app.network.NetworkStatusMonitor
import app.network.ReachabilityManager
import app.preferences.PreferenceStore
import app.repository.RecentSearchRepository
import app.session.AuthHeaderProvider
import app.storage.KeyValueStore
import app.storage.UserCredentials
import app.transform.StringTransformer
import app.util2.AppVersionProvider
import app.util2.FileManager
import app.util2.HtmlSrcsetStripper
import app.util2.ZipExtractor
import com.ixnolor.android.core.platform.util.EventBus
import com.ixnolor.android.core.platform.util.impl.LocalBroadcastManagerEventBus
import headers.HeaderProvider
import app.content3.DefaultUserSession
import app.credentials.CredentialsStore
import app.credentials.SharedPreferencesCredentialsStore
import app.di3.AnalyticsDefinition2
import app.di3.BadgeDefinition
import app.di3.NotificationDefinition2
import app.account.FavoritesStore
import app.course.MessageGateway
import app.account.GradesApi
import app.repository.UserRepository
import app.repository.UsersRepository
import app.di3.SessionServiceDefinition
import app.model3.ContentSource
import app.search2.SearchSession
import app.unit.UnitPlayer
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import scheduling.RxSchedulers
import scheduling.SchedulerProvider
import app.content3.ContentSynchronizer
import app.di3.ApiClientDefinition
import app.di3.LessonPlayerDefinition
import app.di3.SyncWorkerDefinition
import app.download.UnitContentDownloader
import app.download.UnitDownloadTaskFactory
import app.unit.MediaController
import app.util5.UnitTaskFactory
import app.account.UnitApi
import app.course.CourseUnitRepository
import app.di3.QuizRepositoryDefinition
import app.content3.CookieSearchRepository
import app.content3.CourseUnitStatusProvider
import app.content3.VimeoVideoSource
import app.di3.CourseSyncDefinition
import app.di3.EnrollmentDefinition
import app.di3.EnrollmentDefinition2
import app.unit.ItemRepository
import app.unit.UnitContentRepository
import app.unit.UrlRepository

/**
 * Koin modules of the services and repositories (the app/di3 definitions). MainApplication starts a
 * Koin application of its own with them for ServiceRegistry. Definitions whose classes are still
 * missing are not listed yet.
 */
object ServiceModules {
    /**
     * Within this module, no primary or bound type appears twice, so each type resolves to exactly
     * one definition here.
     */
    val module: Module = module {
        // These two are built directly, with no scope or parameters, and they are registered only
        // under their interface types, with no bind.
        single<AppLogger> { LogcatAppLogger() }
        single<ErrorReporter> { LogcatErrorReporter() }
        // The cast to AuthHeaderProvider is checked only at runtime, when this single is first
        // resolved. Code that asks for HeaderProvider receives this same instance.
        single<AuthHeaderProvider> { ActivityLogDefinition(this, it) as AuthHeaderProvider } bind HeaderProvider::class
        // This binds app.transform.StringTransformer, the imported one, while the
        // HtmlSrcsetStripper single below binds app.core.util.StringTransformer. The two are
        // different types, so each resolves to its own instance.
        single<AesStringCipher> { AuthTokenDefinition(this, it) } bind StringTransformer::class
        // As with every single here, the definition sees only the parameters of the first request.
        // Later requests receive the cached instance, and any parameters they pass are ignored.
        single<DateTimeClock> { ClockDefinition(this, it) } bind Clock::class
        // The primary type is the imported app.config.AppConfig and the bound type is
        // core.config.AppConfig. The second is written out in full because the two share a simple
        // name.
        single<AppConfig> { ConfigDefinition(this, it) as AppConfig } bind core.config.AppConfig::class
        single<AppVersionProvider> { ConnectivityDefinition(this, it) } bind BuildInfo::class
        single<ContentResolver> { ContentResolverDefinition(this, it) }
        single<RecentSearchRepository> { CourseListDefinition(this, it) as RecentSearchRepository } bind app.repository.RecentSearchRepositoryApi::class
        single<HtmlSrcsetStripper> { DeviceInfoDefinition(this, it) } bind app.core.util.StringTransformer::class
        single<LocalBroadcastManagerEventBus> { LocalEventBusDefinition(this, it) } bind EventBus::class
        single<ZipExtractor> { LoggerDefinition(this, it) } bind FileCopier::class
        single<UserCredentialsStore> { MessagingDefinition(this, it) as UserCredentialsStore } bind UserCredentials::class
        single<RxSchedulers> { NetworkDefinition(this, it) as RxSchedulers } bind SchedulerProvider::class
        single<NetworkStatusMonitor> { NotificationDefinition(this, it) as NetworkStatusMonitor } bind ReachabilityManager::class
        single<PreferenceStore> { PreferencesDefinition(this, it) as PreferenceStore } bind KeyValueStore::class
        single<FileManager> { PreferencesDefinition2(this, it) } bind FileHelper::class
        single<RealmCache> { CacheDefinition2(this, it) } bind CacheStore::class
        single<AuthGateway> { CalendarDefinition(this, it) as AuthGateway } bind SessionApi::class
        // Requests for ServerApi receive this same RemoteApi instance.
        single<RemoteApi> { ContextDefinition(this, it) as RemoteApi } bind ServerApi::class
        single<MessageRepository> { GradeDefinition(this, it) as MessageRepository } bind MessagesRepository::class
        // NetworkParameters resolves to this DomainStore instance, so the domain, display domain
        // and branch read through either type come from one object.
        single<DomainStore> { DashboardDefinition(this, it) as DomainStore } bind NetworkParameters::class
        single<FileDownloaderFactory> { DownloadManagerDefinition(this, it) } bind DownloaderFactory::class
        single<DownloadRepository> { FileStorageDefinition(this, it) } bind DownloadsDao::class
        single<ApiClient> { LoginDefinition(this, it) as ApiClient } bind NetworkManager::class
        // There is no cast here, so ProgressTrackerDefinition must already be an AppInfoGateway at
        // compile time. The cast definitions, by contrast, have their type checked only on first
        // resolution.
        single<AppInfoGateway> { ProgressTrackerDefinition(this, it) } bind UserApi::class
        // This is app.account.storage.AccountRepository, from the imports; the
        // app.course.AccountRepository further down is a different type.
        single<AccountRepository> { QuizDefinition(this, it) as AccountRepository } bind AccountStore::class
        single<CacheCleaner> { ReminderDefinition(this, it) as CacheCleaner } bind CacheCleaning::class
        single<ApiErrorMapper> { SessionDefinition(this, it) as ApiErrorMapper } bind ErrorMapper::class
        // Every caller that asks for DomainManager receives this one DomainRepository instance.
        single<DomainRepository> { SettingsDefinition(this, it) as DomainRepository } bind DomainManager::class
        // JsonParser resolves to this MoshiJsonService instance.
        single<MoshiJsonService> { StorageDefinition(this, it) as MoshiJsonService } bind JsonParser::class
        single<FileUploadRepository> { ThemeDefinition(this, it) } bind TestApi::class
        single<SearchSession.SearchSessionFactory> { AnalyticsDefinition2(this, it) } bind ContentSource.ContentSourceFactory::class
        single<DefaultUserSession> { SessionServiceDefinition(this, it) } bind UnitPlayer::class
        // androidContext() works only if the Koin application was started with an Android context;
        // otherwise resolving this single fails.
        single<CredentialsStore> { SharedPreferencesCredentialsStore(androidContext()) }
        // Each get() resolves by the declared type of the matching constructor parameter, so both
        // of those types must be registered in the modules loaded with this one.
        single<UserRepository> { UserRepository(get(), get()) } bind UsersRepository::class
        single<MessageGateway> { BadgeDefinition(this, it) as MessageGateway } bind GradesApi::class
        // The primary type is written out in full to keep it apart from the imported
        // app.account.storage.AccountRepository registered above.
        single<app.course.AccountRepository> { NotificationDefinition2(this, it) } bind FavoritesStore::class
        // There is no bind, so this instance is resolvable only as app.db.UserDb.
        single<app.db.UserDb> { app.db.RealmUserDb() }
        single<app.course.CourseSearchRepository> { app.di3.MessagingDefinition2(this, it) } bind app.account.CatalogApi::class
        single<CourseFeed> { CourseFeedDefinition(this, it) }
        // app.repository.CourseRepository is written out in full, while the bound
        // CoursesRepository is imported; the two are separate types that share one instance.
        single<app.repository.CourseRepository> { CourseDetailsDefinition(this, it) as app.repository.CourseRepository } bind CoursesRepository::class
        single<ContentApi> { CourseRepositoryDefinition(this, it) }
        single<UnitDownloadTaskFactory> { LessonPlayerDefinition(this, it) } bind UnitTaskFactory::class
        single<UnitContentDownloader> { ApiClientDefinition(this, it) }
        single<ContentSynchronizer> { SyncWorkerDefinition(this, it) } bind MediaController::class
        single<CourseUnitRepository> { QuizRepositoryDefinition(this, it) } bind UnitApi::class
        single<app.courses.UnitRepository> { app.di3.SearchDefinition(this, it) } bind dao.CourseDao::class
        single<CookieSearchRepository> { EnrollmentDefinition(this, it) as CookieSearchRepository } bind UrlRepository::class
        single<VimeoVideoSource> { CourseSyncDefinition(this, it) as VimeoVideoSource } bind UnitContentRepository::class
        single<CourseUnitStatusProvider> { EnrollmentDefinition2(this, it) } bind ItemRepository::class
        // This definition and the two below name every class in full instead of importing it, and
        // each still shares one instance between its two types.
        single<app.content3.FillGapsQuestionHandler> { app.di3.ProfileDefinition(this, it) } bind app.platform.QuestionAnswersValidator::class
        single<app.util2.QuestionScorer> { app.di3.ReminderDefinition2(this, it) } bind app.core.util.ChartDataSource::class
        single<app.course.AssessmentRepository> { app.di3.CertificateDefinition(this, it) } bind app.account.UnitSyncApi::class
    }

    /**
     * A one-element list, for callers that hand the modules to Koin as a list.
     */
    val modules: List<Module> = listOf(module)
}
