package app.di3

import app.session.CacheCleaner
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The context comes from scope.androidContext(); the dispatcher is resolved by type.
 */
object ReminderDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    CacheCleaner(
        context = scope.androidContext(),
        config = scope.get()
    )
}
