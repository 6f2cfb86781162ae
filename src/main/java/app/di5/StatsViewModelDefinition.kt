package app.di5

import app.quiz.submit.PostFragment
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

internal object StatsViewModelDefinition : Function2<Scope, ParameterHolder, PostFragment> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): PostFragment {
        // scope.get() infers its type from PostFragment's first parameter; config is read per
        // call.
        return PostFragment(
            scope.get(),
            AppHolder.component.discussionUtils,
        )
    }
}
