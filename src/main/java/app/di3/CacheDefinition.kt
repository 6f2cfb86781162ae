package app.di3

import app.courses.CacheStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a CacheStore whose context comes from scope.androidContext().
 */
object CacheDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    CacheStore(
        context = scope.androidContext()
    )
}
