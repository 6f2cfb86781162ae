/*
 * Koin definition that builds an AdminViewModel from one scope lookup and
 * AppHolder.component.userApi; the parameter holder is ignored.
 */
package app.di5

import admin.stats.AdminViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportViewModelDefinition : Function2<Scope, ParametersHolder, AdminViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): AdminViewModel =
        AdminViewModel(
            scope.get(),
            AppHolder.component.userApi,
        )
}
