/*
 * Builds an AesStringCipher for Koin from two lookups in the calling scope, UserCredentials then
 * ErrorReporter, passed by position.
 */
package app.di3

import app.storage.UserCredentials
import app.core.util.ErrorReporter
import app.crypto.AesStringCipher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [AesStringCipher]. */
object AuthTokenDefinition : (Scope, ParametersHolder) -> AesStringCipher {
    /**
     * Either lookup throws if its type has no definition in the scope, and then no cipher is
     * built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AesStringCipher =
        AesStringCipher(
            scope.get<UserCredentials>(),
            scope.get<ErrorReporter>(),
        )
}
