/*
 * Creates a SentMessagesViewModel with router and schedulers resolved from the Koin scope by the
 * types of those named parameters; the parameters holder is never read.
 */
package app.di5

import app.mapping2.SentMessagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for SentMessagesViewModel.
 * MessagesApi comes from appComponent.
 */
object CourseViewModelFactory : Function2<Scope, ParametersHolder, SentMessagesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SentMessagesViewModel {
        return SentMessagesViewModel(
            router = scope.get(),
            schedulers = scope.get(),
            useCase = AppHolder.component.messagesApi,
        )
    }
}
