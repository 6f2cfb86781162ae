package app.di5

import app.scorm.unit.ScormUnitViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for ScormUnitViewModel.
 */
object EnrollmentViewModelFactory : Function2<Scope, ParametersHolder, ScormUnitViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScormUnitViewModel {
        // application comes from androidApplication() rather than scope.get; every other argument is resolved
        // by parameter type.
        return ScormUnitViewModel(
            log = scope.get(),
            application = scope.androidApplication(),
            jsonSerialization = scope.get(),
            unitCompletionHelperFactory = scope.get(),
            webViewUtil = scope.get(),
            schedulers = scope.get(),
        )
    }
}
