/*
 * Koin definition that builds a ReplyFragment from one scope lookup and
 * AppHolder.component.discussionUtils; the parameter holder is ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import reply.ReplyFragment
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition : Function2<Scope, ParametersHolder, ReplyFragment> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): ReplyFragment =
        ReplyFragment(
            scope.get(),
            AppHolder.component.discussionUtils,
        )
}
