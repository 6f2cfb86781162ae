package app.network

import app.status.ReachabilityStatus
import io.reactivex.rxjava3.core.Observable

/**
 * Watches the device's network; NetworkStatusMonitor implements it.
 */
interface ReachabilityManager {

    fun getNetworkState(): Observable<ReachabilityStatus>

    fun startMonitoring()

    fun isConnected(): Boolean

    fun getCurrentNetworkType(): ReachabilityStatus
}
