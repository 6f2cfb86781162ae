package app.di3

import app.network.NetworkStatusMonitor
import org.koin.core.scope.Scope

/**
 * The context comes from d0.b_2.f(scope), not scope.get(); the second argument is ignored.
 */
object NotificationDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    NetworkStatusMonitor(
        context = d0.b_2.f(scope)
    )
}
