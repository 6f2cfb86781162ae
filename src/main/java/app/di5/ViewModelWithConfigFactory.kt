package app.di5

import app.messages.MessagesListViewModel
import org.koin.core.scope.Scope

/**
 * ViewModel factory for MessagesListViewModel.
 */
object ViewModelWithConfigFactory : Function2<Scope, cs.a_2, MessagesListViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): MessagesListViewModel {
        // messagesApi is read from appComponent on each call, not resolved from the Koin scope.
        return MessagesListViewModel(
            appLogger = scope.get(),
            screenNavigator = scope.get(),
            messagesApi = appComponent.messagesApi,
        )
    }
}
