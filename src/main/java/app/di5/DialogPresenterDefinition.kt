/*
 * Koin definition that creates a DefaultDialogPresenter whose single dependency is resolved from
 * the scope by its constructor parameter type; the parameter holder is ignored.
 */
package app.di5

import com.ixnolor.android.core.application.util.impl.dialog_presenter.DefaultDialogPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DialogPresenterDefinition : Function2<Scope, ParametersHolder, DefaultDialogPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): DefaultDialogPresenter =
        DefaultDialogPresenter(
            scope.get(),
        )
}
