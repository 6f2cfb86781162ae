package app.di3

import com.ixnolor.android.core.platform.util.impl.LocalBroadcastManagerEventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** Koin `single` definition for [LocalBroadcastManagerEventBus]. */
object LocalEventBusDefinition : (Scope, cs.a_2) -> LocalBroadcastManagerEventBus {
    /**
     * Built on the Koin-registered Android context; no other dependencies come from the scope.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): LocalBroadcastManagerEventBus =
        LocalBroadcastManagerEventBus(scope.androidContext())
}
