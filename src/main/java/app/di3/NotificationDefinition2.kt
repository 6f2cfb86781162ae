/*
 * Builds an AccountRepository over the scope's AccountStore, its single constructor argument; the
 * parameters are not read.
 */
package app.di3

import app.storage.AccountStore
import app.course.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [AccountRepository]. */
object NotificationDefinition2 : (Scope, ParametersHolder) -> AccountRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountRepository =
        AccountRepository(scope.get<AccountStore>())
}
