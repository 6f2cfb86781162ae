/*
 * Creates a ToolbarAttachmentViewModel from two scope lookups resolved by the types of eventBus
 * and attachmentUploader. Internal visibility limits the factory to this module.
 */
package app.di5

import app.toolbar.ToolbarAttachmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for ToolbarAttachmentViewModel.
 */
internal object EventBusViewModelFactory : Function2<Scope, ParametersHolder, ToolbarAttachmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ToolbarAttachmentViewModel {
        return ToolbarAttachmentViewModel(
            eventBus = scope.get(),
            attachmentUploader = scope.get(),
        )
    }
}
