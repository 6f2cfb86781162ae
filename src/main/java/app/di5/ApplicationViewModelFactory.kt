/*
 * Builds an AssignmentContentViewModel with all eight constructor arguments resolved from the Koin
 * scope, each matched by the type of the named parameter it fills. The Function2 shape matches a
 * Koin definition lambda, and the ParametersHolder argument is never read.
 */
package app.di5

import app.assignment.AssignmentContentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for AssignmentContentViewModel.
 */
object ApplicationViewModelFactory : Function2<Scope, ParametersHolder, AssignmentContentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AssignmentContentViewModel {
        return AssignmentContentViewModel(
            log = scope.get(),
            fileUtil = scope.get(),
            eventBus = scope.get(),
            attachmentUploader = scope.get(),
            cameraAttachmentHelperFactory = scope.get(),
            unitCompletionHelperFactory = scope.get(),
            webViewUtil = scope.get(),
            application = scope.get(),
        )
    }
}
