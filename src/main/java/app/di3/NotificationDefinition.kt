package app.di3

import app.network.NetworkStatusMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The context comes from scope.androidContext(), not scope.get(); the second argument is ignored.
 */
object NotificationDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    NetworkStatusMonitor(
        context = scope.androidContext()
    )
}
