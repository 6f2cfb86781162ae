package app.di5

import app.scorm.unit.ScormUnitViewModel
import org.koin.core.scope.Scope

/**
 * ViewModel factory for ScormUnitViewModel.
 */
object EnrollmentViewModelFactory : Function2<Scope, cs.a_2, ScormUnitViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): ScormUnitViewModel {
        // application comes from d0.b_2.e rather than scope.get; every other argument is resolved
        // by parameter type.
        return ScormUnitViewModel(
            errorReporter = scope.get(),
            application = d0.b_2.e(scope),
            jsonParser = scope.get(),
            eventSinkFactory = scope.get(),
            webViewHost = scope.get(),
            schedulers = scope.get(),
        )
    }
}
