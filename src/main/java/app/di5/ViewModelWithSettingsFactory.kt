/*
 * Creates a SharedFilesViewModel from an ErrorReporter and a router looked up in the Koin scope,
 * plus unitApi from AppHolder.component passed as the use case.
 */
package app.di5

import app.core.util.ErrorReporter
import app.sharedfiles.SharedFilesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for SharedFilesViewModel.
 */
object ViewModelWithSettingsFactory : Function2<Scope, ParametersHolder, SharedFilesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedFilesViewModel {
        return SharedFilesViewModel(
            log = scope.get<ErrorReporter>(),
            useCase = AppHolder.component.unitApi,
            router = scope.get()
        )
    }
}
