/*
 * Builds a RealmCache from the Android context registered with Koin, plus the scope's
 * ErrorReporter and AppConfig, in that constructor order.
 */
package app.di3

import app.config.AppConfig
import app.core.util.ErrorReporter
import app.courses.RealmCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [RealmCache]. */
object CacheDefinition2 : (Scope, ParametersHolder) -> RealmCache {
    /**
     * The arguments are evaluated left to right, so androidContext() throws before either get runs
     * if Koin was started without an Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RealmCache =
        RealmCache(
            scope.androidContext(),
            scope.get<ErrorReporter>(),
            scope.get<AppConfig>(),
        )
}
