/*
 * Builds a BriviLixViewModel with router and schedulers looked up in the Koin scope by parameter
 * type, and its use case taken from AppHolder.component rather than from the scope.
 */
package app.di5

import app.brivilix.BriviLixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for BriviLixViewModel.
 * MessagesApi comes from appComponent.
 */
object ReportViewModelFactory : Function2<Scope, ParametersHolder, BriviLixViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BriviLixViewModel {
        return BriviLixViewModel(
            router = scope.get(),
            schedulers = scope.get(),
            useCase = AppHolder.component.messagesApi,
        )
    }
}
