package app.di5

import org.koin.core.scope.Scope
import page.PageViewModel

/**
 * ViewModel factory for PageViewModel.
 */
object PageViewModelFactory : Function2<Scope, cs.a_2, PageViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): PageViewModel {
        // Only screenNavigator is resolved from the scope; messagesApi comes from appComponent.
        return PageViewModel(
            screenNavigator = scope.get(),
            messagesApi = appComponent.messagesApi,
        )
    }
}
