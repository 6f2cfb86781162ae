package app.di3

import app.util2.AppVersionProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** Koin `single` definition for [AppVersionProvider]. */
object ConnectivityDefinition : (Scope, cs.a_2) -> AppVersionProvider {
    /**
     * androidContext() throws if no Android context was registered when Koin started.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): AppVersionProvider =
        AppVersionProvider(scope.androidContext())
}
