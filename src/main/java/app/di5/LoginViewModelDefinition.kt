package app.di5

import app.recipients.RecipientsPresenter
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Config is read from AppHolder.component each time, so the presenter gets the value current at
 * creation.
 */
internal object LoginViewModelDefinition : Function2<Scope, ParameterHolder, RecipientsPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): RecipientsPresenter =
        RecipientsPresenter(
            scope.get(),
            AppHolder.component.discussionUtils,
        )
}
