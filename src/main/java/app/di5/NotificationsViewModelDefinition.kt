package app.di5

import app.ilt.sessions.IltSessionViewModel
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * sessionStore comes from AppHolder.component rather than the scope; the other argument is
 * inferred.
 */
internal object NotificationsViewModelDefinition : Function2<Scope, ParameterHolder, IltSessionViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): IltSessionViewModel =
        IltSessionViewModel(
            scope.get(),
            AppHolder.component.unitSyncApi,
        )
}
