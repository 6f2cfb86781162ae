package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import page.PageViewModel

/**
 * ViewModel factory for PageViewModel.
 */
object PageViewModelFactory : Function2<Scope, ParametersHolder, PageViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PageViewModel {
        // Only screenNavigator is resolved from the scope; messagesApi comes from appComponent.
        return PageViewModel(
            screenNavigator = scope.get(),
            messagesApi = AppHolder.component.messagesApi,
        )
    }
}
