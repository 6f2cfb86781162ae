/*
 * Koin definition that builds a PostFragment from one scope lookup, typed by the constructor, and
 * AppHolder.component.discussionUtils; parameters are ignored.
 */
package app.di5

import app.quiz.submit.PostFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StatsViewModelDefinition : Function2<Scope, ParametersHolder, PostFragment> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): PostFragment {
        return PostFragment(
            scope.get(),
            AppHolder.component.discussionUtils,
        )
    }
}
