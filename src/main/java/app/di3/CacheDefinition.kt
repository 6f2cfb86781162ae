package app.di3

import app.courses.RealmCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the CacheStore, a RealmCache, whose context comes from scope.androidContext().
 */
object CacheDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    RealmCache(
        context = scope.androidContext(),
        log = scope.get(),
        config = scope.get()
    )
}
