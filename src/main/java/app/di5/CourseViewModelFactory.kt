package app.di5

import app.messages2.MessageReplyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for MessageReplyViewModel.
 * MessagesApi comes from appComponent.
 */
object CourseViewModelFactory : Function2<Scope, ParametersHolder, MessageReplyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageReplyViewModel {
        // Navigator and schedulers come from the scope; messagesApi is read from appComponent on
        // each call.
        return MessageReplyViewModel(
            screenNavigator = scope.get(),
            schedulers = scope.get(),
            messagesApi = AppHolder.component.messagesApi,
        )
    }
}
