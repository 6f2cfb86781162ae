/*
 * Builds an AppVersionProvider from the Android context that Koin was started with; there are no
 * other scope lookups and no parameters.
 */
package app.di3

import app.util2.AppVersionProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [AppVersionProvider]. */
object ConnectivityDefinition : (Scope, ParametersHolder) -> AppVersionProvider {
    /**
     * Fails with Koin's missing-context error if no Android context was registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppVersionProvider =
        AppVersionProvider(scope.androidContext())
}
