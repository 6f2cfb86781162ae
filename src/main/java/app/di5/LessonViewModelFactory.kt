/*
 * Creates a UnitViewModel with all five arguments resolved from the Koin scope by the types of the
 * named constructor parameters; the parameters holder is never read.
 */
package app.di5

import app.mapping.UnitViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LessonViewModelFactory : Function2<Scope, ParametersHolder, UnitViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitViewModel {
        return UnitViewModel(
            log = scope.get(),
            schedulers = scope.get(),
            webViewUtil = scope.get(),
            htmlConstants = scope.get(),
            application = scope.get(),
        )
    }
}
