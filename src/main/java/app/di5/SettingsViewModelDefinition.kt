package app.di5

import app.parameters.ParameterHolder
import reply.ReplyFragment
import org.koin.core.scope.Scope

/**
 * One inferred lookup plus config read from AppHolder.component on every call.
 */
internal object SettingsViewModelDefinition : Function2<Scope, ParameterHolder, ReplyFragment> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): ReplyFragment =
        ReplyFragment(
            scope.get(),
            AppHolder.component.discussionUtils,
        )
}
