/*
 * Builds a MessagesListViewModel with its logger and navigator resolved from the Koin scope by
 * parameter type, and messagesApi read from AppHolder.component.
 */
package app.di5

import app.messages.MessagesListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for MessagesListViewModel.
 */
object ViewModelWithConfigFactory : Function2<Scope, ParametersHolder, MessagesListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessagesListViewModel {
        return MessagesListViewModel(
            appLogger = scope.get(),
            screenNavigator = scope.get(),
            messagesApi = AppHolder.component.messagesApi,
        )
    }
}
