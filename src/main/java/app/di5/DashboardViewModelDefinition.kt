/*
 * Koin definition that builds a DiscussionListViewModel: the first three arguments are resolved
 * from the scope by the constructor's parameter types, and the fourth is
 * AppHolder.component.discussionUtils; parameters are unused.
 */
package app.di5

import app.discussion3.DiscussionListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashboardViewModelDefinition : Function2<Scope, ParametersHolder, DiscussionListViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): DiscussionListViewModel =
        DiscussionListViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            AppHolder.component.discussionUtils,
        )
}
