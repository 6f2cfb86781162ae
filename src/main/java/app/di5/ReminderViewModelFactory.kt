/*
 * Creates a DiscussionListViewModel from four explicitly typed scope lookups plus the
 * discussionUtils property on AppHolder.component.
 */
package app.di5

import app.core.util.AppLogger
import app.listing.ListSettings
import app.discussion.list.DiscussionListViewModel
import org.koin.core.parameter.ParametersHolder
import scheduling.SchedulerProvider
import org.koin.core.scope.Scope
import screen.ScreenNavigator

/**
 * ViewModel factory for DiscussionListViewModel.
 * Discussion utils come from appComponent.
 */
object ReminderViewModelFactory : Function2<Scope, ParametersHolder, DiscussionListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DiscussionListViewModel {
        // The type arguments fix each lookup: AppLogger for crashLog, SchedulerProvider for
        // schedulers, ScreenNavigator for router and ListSettings for settingsManager. A missing
        // definition makes scope.get throw.
        return DiscussionListViewModel(
            crashLog = scope.get<AppLogger>(),
            schedulers = scope.get<SchedulerProvider>(),
            router = scope.get<ScreenNavigator>(),
            settingsManager = scope.get<ListSettings>(),
            useCase = AppHolder.component.discussionUtils,
        )
    }
}
