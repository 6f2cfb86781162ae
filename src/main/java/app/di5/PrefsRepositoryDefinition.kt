package app.di5

import app.feedback.WaveformRepository
import app.utils.AppUtils
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Context comes through AppUtils.resolveContext; the second dependency's type is inferred from
 * WaveformRepository's constructor.
 */
internal object PrefsRepositoryDefinition : Function2<Scope, ParameterHolder, WaveformRepository> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): WaveformRepository =
        WaveformRepository(
            AppUtils.resolveContext(scope),
            scope.get(),
        )
}
