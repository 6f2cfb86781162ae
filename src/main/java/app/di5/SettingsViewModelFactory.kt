/*
 * Creates a UnitContainerViewModel without touching the scope or the parameters; its single
 * argument is read from AppHolder.component on every invocation.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import unit.UnitContainerViewModel
import org.koin.core.scope.Scope

/**
 * ViewModel factory for UnitContainerViewModel.
 * UnitSyncApi comes from appComponent.
 */
object SettingsViewModelFactory : Function2<Scope, ParametersHolder, UnitContainerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitContainerViewModel {
        return UnitContainerViewModel(
            useCase = AppHolder.component.unitSyncApi,
        )
    }
}
