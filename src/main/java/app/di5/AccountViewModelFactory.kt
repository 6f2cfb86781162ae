package app.di5

import app.mapping2.SentMessagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for SentMessagesViewModel.
 * MessagesApi comes from appComponent; the first constructor parameter keeps its default.
 */
object AccountViewModelFactory : Function2<Scope, ParametersHolder, SentMessagesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SentMessagesViewModel {
        // Only screenNavigator comes from the scope; its type is inferred from the constructor
        // parameter.
        return SentMessagesViewModel(
            screenNavigator = scope.get(),
            messagesApi = AppHolder.component.messagesApi,
        )
    }
}
