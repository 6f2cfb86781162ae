/*
 * Builds the Koin definitions for navigation, shared services, the screens' view models and their
 * helpers, and lists the order in which all modules load. single keeps one instance per Koin
 * container, viewModel gives one per ViewModelStoreOwner, and factory makes a new instance on
 * every lookup. A bind or binds clause registers the same instance under more types, so lookups by
 * any of those types share it. Most instances are made by the app/di5 definitions, which are
 * called with the Koin scope and the injection parameters.
 */
package app.scorm.unit

import app.config.AppConfig
import app.di5.MediaServiceFactory
import app.di5.NotificationServiceFactory
import app.feedback.AppRatingPresenter
import app.media.StateRenderer
import app.feedback.GooglePlayUpdateManager
import app.media.ActivityAttachable
import app.factory.AppFlowPresenter
import app.di5.DashboardViewModelFactory
import app.unit3.CraftWebController
import app.di5.LessonViewModelFactory
import app.di5.SimpleViewModelFactory
import app.mapping.UnitViewModel
import app.unitinfo.UnitInfoMessageViewModel
import app.brivilix.BriviLixViewModel
import app.di5.CourseViewModelFactory
import app.di5.LargeViewModelFactory
import app.di5.NotificationsViewModelDefinition
import app.di5.ReportViewModelFactory
import app.di5.RepositoryFactory
import app.di5.SettingsViewModelFactory
import app.di5.ViewModelWithSettingsFactory
import app.feedback.UnitProgressReporter.UnitReporterFactory
import app.ilt.sessions.IltSessionViewModel
import app.mapping2.SentMessagesViewModel
import app.media.EventSink
import app.sharedfiles.SharedFilesViewModel
import unit.SingleUnitViewModel
import unit.UnitContainerViewModel
import app.di5.AssignmentViewModelDefinition
import app.di5.ContextRepositoryDefinition
import app.di5.EnrollmentViewModelFactory
import app.di5.ProgressViewModelDefinition
import app.di5.StorageServiceFactory
import app.di5.SyncServiceFactory
import app.di5.ContentResolverServiceFactory
import app.attachments.upload.AttachmentUploadManager
import app.upload.AttachmentResolver
import app.feedback.AudioServiceController
import app.feedback.MediaCaptureController
import app.feedback.RecorderController
import app.media.AttachmentController
import app.media.OfflineStore
import app.media.VideoRecorder
import app.pelveto.UnitPlaybackViewModel
import testreport.TestReportViewModel
import app.login.loginModule
import app.core.util.Clock
import app.core.util.DateTimeClock
import app.core.util.AppLogger
import app.core.util.ErrorReporter
import app.di5.ClockDefinition
import app.di5.ConfigProviderFactory
import app.di5.CrashLogDefinition
import app.di5.EventBusProviderFactory
import app.di5.FillGapsHelperDefinition
import app.di5.JsonSerializationDefinition
import app.di5.LogDefinition
import app.di5.SingleDependencyViewModelFactory
import app.di5.EmptyServiceFactory
import app.di5.ImageLoaderDefinition
import app.screen.TextFormatter
import app.ui.access.AccessMessages
import app.di5.ServiceWithEventBusFactory
import app.feedback.ActivityHolder
import app.media.ActivityCameraCapture
import app.media.CameraCapture
import app.feedback.HtmlRenderer
import app.player.ui.TextProvider
import org.koin.android.ext.koin.androidContext
import app.media.ActivityHost
import app.di5.WebServerDefinition
import app.deeplink.DeepLinker
import app.listing.ListSettings
import app.screen.ScreenActions
import app.ui.access.AppSettingsStore
import app.model3.ContentSource
import app.proxy.StreamServer
import app.questions.QuestionWebViewController
import com.ixnolor.android.core.application.util.webserver.nanohttpd.NanoHttpdWebServer
import com.ixnolor.android.core.platform.util.EventBus
import navigation.CommandExecutor
import navigation.DefaultRouter
import navigation.Router
import org.koin.androidx.viewmodel.dsl.viewModel
import app.di5.BriroRixDefinition
import app.di5.DialogPresenterDefinition
import app.di5.SessionRepositoryDefinition
import app.di5.SheetViewDefinition
import app.media.Sheet
import com.ixnolor.android.core.application.util.impl.DefaultSheetView
import app.feedback.CoroutineHtmlLoader
import app.media.TextBinder
import com.ixnolor.android.core.application.util.impl.dialog_presenter.DefaultDialogPresenter
import app.media.ErrorMessageMapper
import app.maintabs.MainTabsPresenter
import app.media.Dismissable
import app.media.DialogBuilder
import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultBriroRixPresenter
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import screen.FragmentScreenNavigator
import screen.ScreenNavigator
import serialization.JsonParser
import services.ServiceModules

/**
 * Koin modules of the application's own Koin, started by MainApplication: the services, then the
 * screens' view models and helpers (the app/di5 definitions). The second module is loaded last, so
 * its definitions that hand back the ServiceRegistry's instances (event bus, logger, error
 * reporter, JSON parser, content source factory, config) override the services' own. Definitions
 * whose classes are still missing are not listed yet.
 */
object AppModules {
    /**
     * Lookups are resolved lazily when requested, so a definition may get() a type that is
     * declared further down this module or in another loaded module.
     */
    val module: Module = module {
        // One navigator instance answers lookups for FragmentScreenNavigator, ScreenNavigator and
        // CommandExecutor.
        single<FragmentScreenNavigator> { FragmentScreenNavigator() } binds arrayOf(ScreenNavigator::class, CommandExecutor::class)
        // The router's command queue is handed the navigator singleton as its executor, so queued
        // navigation commands run on the same navigator that the screens resolve.
        single<Router> { DefaultRouter().apply { queue.executor = get<FragmentScreenNavigator>() } }
        // The clock is also bound as Clock, so both types get the same instance.
        single<DateTimeClock> { ClockDefinition(this, it) } bind Clock::class
        // A single config instance serves both the app.config and the core.config AppConfig types.
        single<AppConfig> { ConfigProviderFactory(this, it) } bind core.config.AppConfig::class
        single<AppLogger> { CrashLogDefinition(this, it) }
        single<EventBus> { EventBusProviderFactory(this, it) }
        // This is the factory that content sources are created from, and it is shared app-wide as
        // a singleton.
        single<ContentSource.ContentSourceFactory> { FillGapsHelperDefinition(this, it) }
        single<JsonParser> { JsonSerializationDefinition(this, it) }
        single<ErrorReporter> { LogDefinition(this, it) }
        // Because this is a view model, each ViewModelStoreOwner gets its own controller, unlike
        // the singletons around it.
        viewModel<QuestionWebViewController> { SingleDependencyViewModelFactory(this, it) }
        // The embedded web server is also reachable as StreamServer, so both types share one
        // server instance.
        single<NanoHttpdWebServer> { WebServerDefinition(this, it) } bind StreamServer::class
        // The settings store also answers ListSettings lookups.
        single<AppSettingsStore> { ServiceWithEventBusFactory(this, it) } bind ListSettings::class
        // DeepLinker's single dependency is resolved by its constructor parameter type. It is also
        // bound as ScreenActions.
        single<DeepLinker> { DeepLinker(get()) } bind ScreenActions::class
        single<ActivityHolder> { EmptyServiceFactory(this, it) } bind ActivityHost::class
        single<AccessMessages> { ImageLoaderDefinition(this, it) } bind TextFormatter::class
        // androidContext() is the application context given when Koin started, and it fails if
        // none was given.
        single<HtmlRenderer> { HtmlRenderer(androidContext()) } bind TextProvider::class
        viewModel<TestReportViewModel> { AssignmentViewModelDefinition(this, it) }
        // All four get() calls are resolved from the constructor parameter types.
        single<app.player.ui.Source> { app.feedback.QuestionResultsProvider(androidContext(), get(), get(), get(), get()) }
        // One instance serves both RecorderController and OfflineStore.
        single<RecorderController> { ContextRepositoryDefinition(this, it) } bind OfflineStore::class
        viewModel<ScormUnitViewModel> { EnrollmentViewModelFactory(this, it) }
        viewModel<UnitPlaybackViewModel> { ProgressViewModelDefinition(this, it) }
        single<AudioServiceController> { StorageServiceFactory(this, it) } bind VideoRecorder::class
        // A factory object is registered here, not the controllers it makes, and it is also bound
        // as AttachmentControllerFactory.
        single<MediaCaptureController.MediaCaptureControllerFactory> { SyncServiceFactory(this, it) } bind AttachmentController.AttachmentControllerFactory::class
        viewModel<SentMessagesViewModel> { CourseViewModelFactory(this, it) }
        viewModel<SingleUnitViewModel> { LargeViewModelFactory(this, it) }
        viewModel<IltSessionViewModel> { NotificationsViewModelDefinition(this, it) }
        viewModel<BriviLixViewModel> { ReportViewModelFactory(this, it) }
        // The unit-reporter factory is also bound as EventSinkFactory.
        single<UnitReporterFactory> { RepositoryFactory(this, it) } bind EventSink.EventSinkFactory::class
        viewModel<UnitContainerViewModel> { SettingsViewModelFactory(this, it) }
        viewModel<SharedFilesViewModel> { ViewModelWithSettingsFactory(this, it) }
        viewModel<UnitViewModel> { LessonViewModelFactory(this, it) }
        viewModel<UnitInfoMessageViewModel> { SimpleViewModelFactory(this, it) }
        viewModel<CraftWebController> { DashboardViewModelFactory(this, it) }
        // With no explicit type, this is registered only under AppFlowPresenter's own class.
        viewModel { AppFlowPresenter(get(), get(), get(), get()) }
        // The update manager is also bound as ActivityAttachable, so both types get the same
        // singleton.
        single<GooglePlayUpdateManager> { MediaServiceFactory(this, it) } bind ActivityAttachable::class
        single<AppRatingPresenter> { NotificationServiceFactory(this, it) } bind StateRenderer::class
        single<ActivityCameraCapture> { ActivityCameraCapture(androidContext(), get()) } bind CameraCapture::class
        single<app.webview.WebViewManager> { app.di5.EventBusServiceFactory(this, it) } bind app.media.WebViewHost::class
        // The presenter is also bound as Dismissable.DialogFactory.
        single<DefaultBriroRixPresenter> { BriroRixDefinition(this, it) } bind Dismissable.DialogFactory::class
        // MainTabsPresenter is likewise registered under its own class, and its four dependencies
        // are resolved by type.
        viewModel { MainTabsPresenter(get(), get(), get(), get()) }
        single<ErrorMessageMapper> { ErrorMessageMapper(androidContext()) }
        // The dialog presenter also answers DialogBuilder lookups.
        single<DefaultDialogPresenter> { DialogPresenterDefinition(this, it) } bind DialogBuilder::class
        single<CoroutineHtmlLoader> { SessionRepositoryDefinition(this, it) } bind TextBinder::class
        // factory, not single, so each lookup of either type builds a new sheet-view factory.
        factory<DefaultSheetView.Factory> { SheetViewDefinition(this, it) } bind Sheet.SheetFactory::class
        // The upload manager also resolves attachments through the AttachmentResolver binding.
        single<AttachmentUploadManager> { ContentResolverServiceFactory(this, it) } bind AttachmentResolver::class
        single<app.viewer.UriResolver> { app.di5.WebViewBridgeDefinition(this, it) } bind app.quanovan.MediaCommandFactory::class
    }

    /**
     * Modules load in list order. A definition of a type that an earlier module already defines
     * replaces it, so ServiceModules loses to this module, and loginModule and featureModule load
     * after this one.
     */
    val modules: List<Module> = listOf(ServiceModules.module, module, loginModule, app.di5.featureModule)
}
