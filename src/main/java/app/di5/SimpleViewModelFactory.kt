package app.di5

import app.unitinfo.UnitInfoMessageViewModel
import org.koin.core.scope.Scope

/**
 * ViewModel factory for UnitInfoMessageViewModel.
 */
object SimpleViewModelFactory : Function2<Scope, cs.a_2, UnitInfoMessageViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): UnitInfoMessageViewModel {
        // Takes no dependencies; every call returns a new instance.
        return UnitInfoMessageViewModel()
    }
}
