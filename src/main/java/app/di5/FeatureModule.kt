/*
 * Registers the feature screens' view models, one factory and a few singles in one Koin module.
 * Some entries build their class inline and resolve constructor arguments by type with get(). The
 * rest hand the definition's scope and the caller's parameters to a definition object, which
 * resolves its own collaborators. A viewModel entry is created through the requesting owner's
 * ViewModel store, a factory entry anew on each request, and a single once per Koin. A bind adds a
 * second type that resolves to that same single.
 */
package app.di5

import admin.stats.AdminViewModel
import app.coursecontent.CourseContentViewModel
import app.assignment.AssignmentContentViewModel
import app.feedback.DeviceProgressStyler
import app.feedback.WaveformRepository
import app.mapping2.MessagesViewModel
import app.media.DefaultDurationFormatter
import app.media.DefaultImageLoader
import app.media.DurationFormatter
import app.media.ImageLoader
import app.media.MediaSource
import app.player.ui.PlayerRecorderViewModel
import app.media.ProgressView
import app.messages2.MessageReplyViewModel
import app.profile.ProfileViewModel
import app.question.QuizAnswerViewModel
import app.question.fillgaps.FillGapsViewModel
import app.questions.QuestionViewFactory
import app.questions.multiplechoice.MultipleChoiceViewModel
import app.quiz.submit.PostFragment
import app.recipients.RecipientsPresenter
import app.solvefen.SolveFenPresenter
import app.terms.TermsViewModel
import app.test.TestStartViewModel
import app.test2.QuizPresenter
import app.toolbar.ToolbarAttachmentViewModel
import app.unit.answers.AnswerViewModel
import app.valtebex.YoutubeViewModel
import courses.adapter.CourseListViewModel
import courses.unitlist.CourseUnitViewModel
import domainuser.DomainUserViewModel
import drafteditor.DraftEditorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import question.DragDropAnswerBridge
import reply.ReplyFragment
import search.SearchViewModel

/**
 * The feature screens' view models and the singles only they use, loaded into the application's
 * Koin after AppModules.module. Where an app/di5 definition object builds a class, the module hands
 * it over; the use cases those read from AppHolder.component come from the registry's Koin.
 */
val featureModule = module {
    // Tests and questions.
    viewModel { MultipleChoiceViewModel() }
    viewModel { QuizAnswerViewModel() }
    viewModel { AnswerViewModel() }
    // Five collaborators are resolved by type in declaration order, then the Application;
    // androidApplication() throws if Koin was started without an Android context.
    viewModel { FillGapsViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { DragDropAnswerBridge(get(), get(), get()) }
    // The type argument is what Koin registers; the parameters given at the injection site arrive
    // as it, so the definition object can read them.
    viewModel<TestStartViewModel> { EnrollmentViewModelDefinition(this, it) }
    viewModel<QuizPresenter> { ProgressSyncViewModelDefinition(this, it) }
    // A factory, so each request gets a new instance rather than one kept per owner.
    factory<QuestionViewFactory> { ResourceProviderDefinition(this, it) }

    // Discussions and messages.
    viewModel<PostFragment> { StatsViewModelDefinition(this, it) }
    // The two DiscussionListViewModel classes live in different packages, so written with full
    // names they register as distinct types and do not override each other.
    viewModel<app.discussion3.DiscussionListViewModel> { DashboardViewModelDefinition(this, it) }
    viewModel<app.discussion.list.DiscussionListViewModel> { ReminderViewModelFactory(this, it) }
    viewModel<RecipientsPresenter> { LoginViewModelDefinition(this, it) }
    viewModel<ReplyFragment> { SettingsViewModelDefinition(this, it) }
    viewModel<DraftEditorViewModel> { PageViewModelFactory(this, it) }
    viewModel<MessageReplyViewModel> { AccountViewModelFactory(this, it) }
    viewModel<MessagesViewModel> { ProfileViewModelFactory(this, it) }

    // Domain users, admin view, another user's profile.
    viewModel<DomainUserViewModel> { ForumViewModelDefinition(this, it) }
    viewModel<AdminViewModel> { ReportViewModelDefinition(this, it) }
    viewModel<ProfileViewModel> { ChatViewModelDefinition(this, it) }
    // Same for the two ProfileViewModel classes: the imported one above and this one in
    // app.profile2.
    viewModel<app.profile2.ProfileViewModel> { CoursePlayerViewModelDefinition(this, it) }

    // Search and terms.
    viewModel { SearchViewModel(get(), get(), get()) }
    // Arguments resolve by the constructor's parameter types, with the Application in the middle
    // position.
    viewModel { TermsViewModel(get(), androidApplication(), get()) }
    viewModel<ToolbarAttachmentViewModel> { EventBusViewModelFactory(this, it) }

    // Unit pages.
    viewModel<YoutubeViewModel> { CourseViewModelDefinition(this, it) }
    viewModel<SolveFenPresenter> { ProfileViewModelDefinition(this, it) }
    viewModel<AssignmentContentViewModel> { ApplicationViewModelFactory(this, it) }

    // Course list.
    viewModel<CourseListViewModel> { CourseListViewModelDefinition(this, it) }
    viewModel { CourseContentViewModel() }
    viewModel { CourseUnitViewModel(get(), get()) }
    viewModel { app.player.ui.TickerViewModel(get()) }
    // One shared instance, registered as UnitContentFactory and also bound to
    // MorphAnimationFactory, so injecting either type yields it.
    single<app.unit.content.UnitContentFactory> { SyncServiceDefinition(this, it) } bind welneria.animation.MorphAnimationFactory::class

    // Shared by the lists.
    single<ImageLoader> { DefaultImageLoader() }
    // androidContext() is the context Koin was started with, so these singles hold it for the
    // Koin's lifetime.
    single<DurationFormatter> { DefaultDurationFormatter(androidContext()) }
    single<ProgressView> { DeviceProgressStyler(androidContext()) }

    // Audio waveforms of the recorder and player.
    single<WaveformRepository> { PrefsRepositoryDefinition(this, it) } bind MediaSource::class
    viewModel { PlayerRecorderViewModel(get(), get(), get()) }

    // The file viewer and the web view of its own for links.
    viewModel { app.fileviewer.FileViewerViewModel() }
    viewModel { app.viewer.error.ViewerErrorViewModel() }
    viewModel { app.webviewer.WebViewController(get(), get(), androidApplication()) }
}
