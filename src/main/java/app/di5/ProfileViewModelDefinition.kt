package app.di5

import app.solvefen.SolveFenPresenter
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * SolveFenPresenter takes no dependencies, so a new one is returned per call.
 */
internal object ProfileViewModelDefinition : Function2<Scope, ParameterHolder, SolveFenPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): SolveFenPresenter = SolveFenPresenter()
}
