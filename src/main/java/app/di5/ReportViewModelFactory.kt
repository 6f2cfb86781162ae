package app.di5

import app.brivilix.BriviLixViewModel
import org.koin.core.scope.Scope

/**
 * ViewModel factory for BriviLixViewModel.
 * MessagesApi comes from appComponent.
 */
object ReportViewModelFactory : Function2<Scope, cs.a_2, BriviLixViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): BriviLixViewModel {
        // Arguments evaluate in order, so both scope lookups run before appComponent.messagesApi
        // is read.
        return BriviLixViewModel(
            screenNavigator = scope.get(),
            schedulers = scope.get(),
            messagesApi = appComponent.messagesApi,
        )
    }
}
