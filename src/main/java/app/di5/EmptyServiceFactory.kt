/*
 * Builds a new ActivityHolder from its no-argument constructor on every invocation, using neither
 * the scope nor the parameters.
 */
package app.di5

import app.feedback.ActivityHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Service factory for ActivityHolder.
 */
object EmptyServiceFactory : Function2<Scope, ParametersHolder, ActivityHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityHolder {
        return ActivityHolder()
    }
}
