/*
 * Builds a CookieSearchRepository from the users repository, network parameters and schedulers,
 * each looked up in the scope by type.
 */
package app.di3

import app.content3.CookieSearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnrollmentDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    CookieSearchRepository(
        usersRepository = scope.get(),
        networkParameters = scope.get(),
        schedulers = scope.get()
    )
}
