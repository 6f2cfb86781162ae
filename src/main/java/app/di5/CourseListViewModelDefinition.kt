/*
 * Builds the course list view model for Koin from seven collaborators, each resolved by type from
 * the calling scope; the parameters holder goes unused.
 */
package app.di5

import courses.adapter.CourseListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `viewModel` definition for [CourseListViewModel]; every collaborator comes from the scope. */
object CourseListViewModelDefinition : Function2<Scope, ParametersHolder, CourseListViewModel> {
    /**
     * Koin throws here if any of the seven types has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CourseListViewModel =
        CourseListViewModel(
            crashLog = scope.get(),
            schedulers = scope.get(),
            imageLoader = scope.get(),
            router = scope.get(),
            settingsManager = scope.get(),
            useCase = scope.get(),
            unitListUseCase = scope.get(),
        )
}
