/*
 * Koin definition that builds an IltSessionViewModel from one scope lookup typed by the
 * constructor and AppHolder.component.unitSyncApi, which bypasses the scope; parameters are
 * unused.
 */
package app.di5

import app.ilt.sessions.IltSessionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationsViewModelDefinition : Function2<Scope, ParametersHolder, IltSessionViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): IltSessionViewModel =
        IltSessionViewModel(
            scope.get(),
            AppHolder.component.unitSyncApi,
        )
}
