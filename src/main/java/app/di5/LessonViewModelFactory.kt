package app.di5

import app.mapping.UnitViewModel
import org.koin.core.scope.Scope

object LessonViewModelFactory : Function2<Scope, cs.a_2, UnitViewModel> {
    override fun invoke(scope: Scope, parameters: cs.a_2): UnitViewModel {
        // The lookups for error and getApplication are typed by those constructor parameters'
        // declared types.
        return UnitViewModel(
            error = scope.get(),
            schedulers = scope.get(),
            webViewHost = scope.get(),
            textProvider = scope.get(),
            getApplication = scope.get(),
        )
    }
}
