package app.di5

import app.feedback.WaveformRepository
import app.utils.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Context comes through AppUtils.resolveContext; the second dependency's type is inferred from
 * WaveformRepository's constructor.
 */
internal object PrefsRepositoryDefinition : Function2<Scope, ParametersHolder, WaveformRepository> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): WaveformRepository =
        WaveformRepository(
            AppUtils.resolveContext(scope),
            scope.get(),
        )
}
