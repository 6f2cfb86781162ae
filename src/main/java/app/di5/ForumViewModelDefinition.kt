/*
 * Koin definition that builds a DomainUserViewModel from one scope lookup, typed by the
 * constructor's first parameter, and AppHolder.component.userApi; parameters are ignored.
 */
package app.di5

import domainuser.DomainUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForumViewModelDefinition : Function2<Scope, ParametersHolder, DomainUserViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): DomainUserViewModel {
        return DomainUserViewModel(
            scope.get(),
            AppHolder.component.userApi,
        )
    }
}
