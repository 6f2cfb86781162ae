package app.di3

import app.session.AuthHeaderProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The context comes from scope.androidContext(); config and credentials are resolved from the scope.
 */
object ActivityLogDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    AuthHeaderProvider(
        context = scope.androidContext(),
        config = scope.get(),
        credentials = scope.get()
    )
}
