/*
 * Builds a UserCredentialsStore over the config and key-value store, both resolved from the scope.
 */
package app.di3

import app.account.storage.UserCredentialsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessagingDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    UserCredentialsStore(
        config = scope.get(),
        keyValueStore = scope.get()
    )
}
