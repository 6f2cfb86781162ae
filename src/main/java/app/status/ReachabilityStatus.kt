package app.status

/**
 * Network state: Connected carries the transport (1 Wi-Fi-like, 2 cellular).
 */
sealed class ReachabilityStatus {

    object Unknown : ReachabilityStatus()

    object Disconnected : ReachabilityStatus()

    data class Connected(val type: Int) : ReachabilityStatus()
}
