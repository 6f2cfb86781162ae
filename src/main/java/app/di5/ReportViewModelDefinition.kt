package app.di5

import admin.stats.AdminViewModel
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * userApi comes from AppHolder.component; only the first argument is resolved from the scope.
 */
internal object ReportViewModelDefinition : Function2<Scope, ParameterHolder, AdminViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): AdminViewModel =
        AdminViewModel(
            scope.get(),
            AppHolder.component.userApi,
        )
}
