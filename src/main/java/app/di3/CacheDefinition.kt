package app.di3

import app.account.CacheStore
import org.koin.core.scope.Scope

/**
 * Builds a CacheStore whose context comes from d0.b_2.f(scope).
 */
object CacheDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    CacheStore(
        context = d0.b_2.f(scope)
    )
}
