package app.di3

import app.account.storage.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All six AccountRepository arguments are resolved from the scope by type.
 */
object QuizDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    AccountRepository(
        preferences = scope.get(),
        jsonParser = scope.get(),
        userCredentials = scope.get(),
        schedulerProvider = scope.get(),
        networkParameters = scope.get(),
        userDao = scope.get()
    )
}
