/*
 * Koin definition that creates a UnitPlaybackViewModel around the VideoRecorder resolved from the
 * scope, with the type given explicitly; parameters are ignored.
 */
package app.di5

import app.media.VideoRecorder
import app.pelveto.UnitPlaybackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgressViewModelDefinition : Function2<Scope, ParametersHolder, UnitPlaybackViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): UnitPlaybackViewModel =
        UnitPlaybackViewModel(
            scope.get<VideoRecorder>(),
        )
}
