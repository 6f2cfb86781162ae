package app.di5

import app.feedback.ActivityHolder
import org.koin.core.scope.Scope

/**
 * Service factory for ActivityHolder.
 */
object EmptyServiceFactory : Function2<Scope, cs.a_2, ActivityHolder> {
    override fun invoke(scope: Scope, parameters: cs.a_2): ActivityHolder {
        // No dependencies; each call returns a new, separate ActivityHolder.
        return ActivityHolder()
    }
}
