package app.di5

import app.feedback.WaveformRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Context comes through androidContext(); the second dependency's type is inferred from
 * WaveformRepository's constructor.
 */
internal object PrefsRepositoryDefinition : Function2<Scope, ParametersHolder, WaveformRepository> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): WaveformRepository =
        WaveformRepository(
            scope.androidContext(),
            scope.get(),
        )
}
