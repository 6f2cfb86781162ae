/*
 * Mirrors the refreshing flag onto the fragment's pull-to-refresh indicator.
 */
package app.profile2


class RefreshingStateHandler(private val receiver: ProfileFragment) : (Boolean) -> Unit {
    override fun invoke(refreshing: Boolean) {
        receiver.binding.profileRefreshLayout.isRefreshing = refreshing
    }
}
