/*
 * Koin definition for RecipientsPresenter: one dependency resolved from the scope by constructor
 * type, plus discussionUtils read from AppHolder.component; parameters are ignored.
 */
package app.di5

import app.recipients.RecipientsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, RecipientsPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): RecipientsPresenter =
        RecipientsPresenter(
            scope.get(),
            AppHolder.component.discussionUtils,
        )
}
