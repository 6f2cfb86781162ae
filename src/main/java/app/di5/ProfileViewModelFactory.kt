/*
 * Builds a MessagesViewModel with router and schedulers resolved from the Koin scope by parameter
 * type and messagesApi taken from AppHolder.component; the parameters holder is unused.
 */
package app.di5

import app.mapping2.MessagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for MessagesViewModel.
 */
object ProfileViewModelFactory : Function2<Scope, ParametersHolder, MessagesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessagesViewModel {
        return MessagesViewModel(
            router = scope.get(),
            schedulers = scope.get(),
            useCase = AppHolder.component.messagesApi,
        )
    }
}
