/*
 * Creates a DraftEditorViewModel whose router comes from the Koin scope by type and whose use case
 * is the messagesApi of AppHolder.component.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import drafteditor.DraftEditorViewModel

/**
 * ViewModel factory for DraftEditorViewModel.
 */
object PageViewModelFactory : Function2<Scope, ParametersHolder, DraftEditorViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DraftEditorViewModel {
        return DraftEditorViewModel(
            router = scope.get(),
            useCase = AppHolder.component.messagesApi,
        )
    }
}
