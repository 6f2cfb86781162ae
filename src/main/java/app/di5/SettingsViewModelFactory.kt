package app.di5

import unit.UnitContainerViewModel
import org.koin.core.scope.Scope

/**
 * ViewModel factory for UnitContainerViewModel.
 * UnitSyncApi comes from appComponent.
 */
object SettingsViewModelFactory : Function2<Scope, cs.a_2, UnitContainerViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): UnitContainerViewModel {
        // Nothing is taken from the scope; each call builds a new view model.
        return UnitContainerViewModel(
            unitSyncApi = appComponent.unitSyncApi,
        )
    }
}
