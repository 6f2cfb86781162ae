/*
 * Builds an AccountRepository from six scope-resolved dependencies covering key-value storage,
 * JSON serialization, credentials, schedulers, network parameters and the user database; the
 * parameters are unused.
 */
package app.di3

import app.account.storage.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuizDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    AccountRepository(
        keyValueStore = scope.get(),
        jsonSerialization = scope.get(),
        userCredentials = scope.get(),
        schedulers = scope.get(),
        networkParameters = scope.get(),
        dbUsers = scope.get()
    )
}
