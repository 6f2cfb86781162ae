package app.di3

import app.session.CacheCleaner
import org.koin.core.scope.Scope

/**
 * The context comes from d0.b_2.f(scope); the dispatcher is resolved by type.
 */
object ReminderDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    CacheCleaner(
        context = d0.b_2.f(scope),
        dispatcher = scope.get()
    )
}
