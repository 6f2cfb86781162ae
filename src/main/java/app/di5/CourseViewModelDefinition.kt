package app.di5

import app.valtebex.YoutubeViewModel
import app.utils.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the Application rather than a plain context, resolved through AppUtils, plus one inferred
 * dependency.
 */
internal object CourseViewModelDefinition : Function2<Scope, ParametersHolder, YoutubeViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): YoutubeViewModel =
        YoutubeViewModel(
            AppUtils.resolveApplication(scope),
            scope.get(),
        )
}
