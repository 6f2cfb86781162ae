package app.di5

import app.messages2.MessageReplyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for MessageReplyViewModel.
 * MessagesApi comes from appComponent; the first constructor parameter keeps its default.
 */
object AccountViewModelFactory : Function2<Scope, ParametersHolder, MessageReplyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageReplyViewModel {
        // Only the navigator comes from the scope; its type is inferred from the constructor
        // parameter.
        return MessageReplyViewModel(
            router = scope.get(),
            useCase = AppHolder.component.messagesApi,
        )
    }
}
