package app.di5

import app.test2.QuizPresenter
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Same shape as the TestStartViewModel definition: three inferred lookups, then sessionStore from
 * AppHolder.component.
 */
internal object ProgressSyncViewModelDefinition : Function2<Scope, ParameterHolder, QuizPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): QuizPresenter =
        QuizPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            AppHolder.component.unitSyncApi,
        )
}
