/*
 * Returns a new UnitInfoMessageViewModel from its no-argument constructor on each invocation, so
 * it needs no scope definitions.
 */
package app.di5

import app.unitinfo.UnitInfoMessageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for UnitInfoMessageViewModel.
 */
object SimpleViewModelFactory : Function2<Scope, ParametersHolder, UnitInfoMessageViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitInfoMessageViewModel {
        return UnitInfoMessageViewModel()
    }
}
