package app.di5

import app.valtebex.YoutubeViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the Application rather than a plain context, resolved through androidApplication(), plus one inferred
 * dependency.
 */
internal object CourseViewModelDefinition : Function2<Scope, ParametersHolder, YoutubeViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): YoutubeViewModel =
        YoutubeViewModel(
            scope.androidApplication(),
            scope.get(),
        )
}
