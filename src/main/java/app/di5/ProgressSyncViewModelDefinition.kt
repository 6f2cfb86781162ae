/*
 * Koin definition for QuizPresenter: three scope lookups inferred from the constructor's parameter
 * types, then unitSyncApi from AppHolder.component; the parameter holder is unused.
 */
package app.di5

import app.test2.QuizPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgressSyncViewModelDefinition : Function2<Scope, ParametersHolder, QuizPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): QuizPresenter =
        QuizPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            AppHolder.component.unitSyncApi,
        )
}
