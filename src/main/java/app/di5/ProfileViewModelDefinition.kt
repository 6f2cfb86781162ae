package app.di5

import app.solvefen.SolveFenPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SolveFenPresenter takes no dependencies, so a new one is returned per call.
 */
internal object ProfileViewModelDefinition : Function2<Scope, ParametersHolder, SolveFenPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): SolveFenPresenter = SolveFenPresenter()
}
