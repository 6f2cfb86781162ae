/*
 * Builds a LocalBroadcastManagerEventBus on the Android context given to Koin. It is typed as this
 * concrete class, not as the EventBus interface that other definitions request.
 */
package app.di3

import com.ixnolor.android.core.platform.util.impl.LocalBroadcastManagerEventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [LocalBroadcastManagerEventBus]. */
object LocalEventBusDefinition : (Scope, ParametersHolder) -> LocalBroadcastManagerEventBus {
    /**
     * Throws before construction if Koin holds no Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalBroadcastManagerEventBus =
        LocalBroadcastManagerEventBus(scope.androidContext())
}
