package app.di5

import domainuser.DomainUserViewModel
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

internal object ForumViewModelDefinition : Function2<Scope, ParameterHolder, DomainUserViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): DomainUserViewModel {
        // The first argument is inferred from the constructor; userApi is read from
        // AppHolder.component.
        return DomainUserViewModel(
            scope.get(),
            AppHolder.component.userApi,
        )
    }
}
