/*
 * Tracks device connectivity through the platform ConnectivityManager and publishes it on a
 * BehaviorSubject held in the companion, so every instance shares one stream. Construction seeds
 * the stream from the legacy activeNetworkInfo reading. startMonitoring then registers a
 * default-network callback whose onAvailable and onLost push a fresh reading from
 * getCurrentNetworkType. That method reads network capabilities on API 23 and above and falls back
 * to the legacy reading below that. Subscribers to getNetworkState receive the latest value at
 * once.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.network.ReachabilityManager
import app.status.ReachabilityStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class NetworkStatusMonitor(context: Context) : ReachabilityManager {

    /**
     * When the service is not a ConnectivityManager, as? yields null. Each use below handles that
     * null.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val networkState: Observable<ReachabilityStatus>
    private val networkCallback: ConnectivityManager.NetworkCallback
    /**
     * This flag makes repeated startMonitoring calls register the one callback object only once.
     */
    private var callbackRegistered = false

    init {
        // The subject is shared, so constructing another instance replaces the value that existing
        // subscribers see.
        Companion.updateNetworkState(context)
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The network argument is ignored. Both callbacks re-read the active network
                // instead.
                networkTypeState.onNext(getCurrentNetworkType())
            }

            override fun onLost(network: Network) {
                networkTypeState.onNext(getCurrentNetworkType())
            }
        }
        networkState = networkTypeState
    }

    override fun getNetworkState(): Observable<ReachabilityStatus> = networkState

    override fun startMonitoring() {
        if (callbackRegistered) {
            return
        }

        val connectivityManager = connectivityManager
        // Below API 24 no callback is registered but the flag is still set. Updates then arrive
        // only through updateNetworkState.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
        callbackRegistered = true
    }

    /**
     * Unknown counts as connected here; only Disconnected makes this false.
     */
    override fun isConnected(): Boolean = getCurrentNetworkType() != ReachabilityStatus.Disconnected

    override fun getCurrentNetworkType(): ReachabilityStatus {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = connectivityManager ?: return ReachabilityStatus.Disconnected
            val activeNetwork = connectivityManager.getActiveNetwork() ?: return ReachabilityStatus.Disconnected
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Connected(1) covers Wi-Fi-like transports, Connected(2) covers cellular
            return when {
                // An active network without capabilities gives Unknown, not Disconnected.
                capabilities == null -> ReachabilityStatus.Unknown
                // The numeric transport ids 6 and 5 are checked only from the SDK level written
                // beside each of them.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
                        capabilities.hasTransport(6)) ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        capabilities.hasTransport(5)) -> ReachabilityStatus.Connected(1)
                // A network whose transports match none of these lists gives Unknown.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ReachabilityStatus.Connected(2)
                else -> ReachabilityStatus.Unknown
            }
        }
        return getNetworkType(connectivityManager)
    }

    companion object {
        /**
         * The subject holds Unknown until the first reading is pushed.
         */
        private val networkTypeState = BehaviorSubject.createDefault<ReachabilityStatus>(ReachabilityStatus.Unknown)

        /**
         * On this legacy path, any connected type other than TYPE_MOBILE gives Connected(1). The
         * capability path would give Unknown for such a network instead.
         */
        fun getNetworkType(connectivityManager: ConnectivityManager?): ReachabilityStatus {
            if (connectivityManager != null) {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    if (!networkInfo.isConnected) {
                        return ReachabilityStatus.Disconnected
                    }
                    return if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        ReachabilityStatus.Connected(2)
                    } else {
                        ReachabilityStatus.Connected(1)
                    }
                }
            }
            return ReachabilityStatus.Disconnected
        }

        /**
         * A null context yields a null manager, so Disconnected is pushed.
         */
        fun updateNetworkState(context: Context?) {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            networkTypeState.onNext(getNetworkType(connectivityManager))
        }
    }
}
