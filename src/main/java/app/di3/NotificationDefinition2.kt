package app.di3

import app.account.AccountStore
import app.course.AccountRepository
import org.koin.core.scope.Scope

/** Koin `single` definition for [AccountRepository]. */
object NotificationDefinition2 : (Scope, cs.a_2) -> AccountRepository {
    /**
     * AccountRepository receives only the AccountStore resolved from this scope.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): AccountRepository =
        AccountRepository(scope.get<AccountStore>())
}
