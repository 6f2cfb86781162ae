package app.di3

import app.session.AuthHeaderProvider
import org.koin.core.scope.Scope

/**
 * The context comes from d0.b_2.f(scope); config and credentials are resolved from the scope.
 */
object ActivityLogDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    AuthHeaderProvider(
        context = d0.b_2.f(scope),
        appConfig = scope.get(),
        userCredentials = scope.get()
    )
}
