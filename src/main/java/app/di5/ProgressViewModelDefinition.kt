package app.di5

import app.media.VideoRecorder
import app.pelveto.UnitPlaybackViewModel
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Needs a VideoRecorder resolvable from the scope; the parameter holder goes unused.
 */
internal object ProgressViewModelDefinition : Function2<Scope, ParameterHolder, UnitPlaybackViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): UnitPlaybackViewModel =
        UnitPlaybackViewModel(
            scope.get<VideoRecorder>(),
        )
}
