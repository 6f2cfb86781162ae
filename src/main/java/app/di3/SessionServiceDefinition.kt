/*
 * Assembles a DefaultUserSession from eleven scope lookups. They span error reporting, stored
 * credentials and accounts, the EventBus interface, scheduling, networking, headers, cache
 * cleaning, network parameters and a cache store. The parameters holder is not read.
 */
package app.di3

import app.storage.AccountStore
import app.credentials.CredentialsStore
import app.storage.UserCredentials
import app.content3.DefaultUserSession
import app.core.util.ErrorReporter
import app.network.NetworkManager
import server.NetworkParameters
import app.network.CacheCleaning
import headers.HeaderProvider
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [DefaultUserSession]. */
object SessionServiceDefinition : (Scope, ParametersHolder) -> DefaultUserSession {
    /**
     * CacheStore is written fully qualified as app.courses.CacheStore because it is not imported.
     * UserCredentials and CredentialsStore are separate types from different packages, so each
     * needs its own definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultUserSession =
        DefaultUserSession(
            scope.get<ErrorReporter>(),
            scope.get<UserCredentials>(),
            scope.get<EventBus>(),
            scope.get<SchedulerProvider>(),
            scope.get<NetworkManager>(),
            scope.get<HeaderProvider>(),
            scope.get<CacheCleaning>(),
            scope.get<AccountStore>(),
            scope.get<NetworkParameters>(),
            scope.get<CredentialsStore>(),
            scope.get<app.courses.CacheStore>(),
        )
}
