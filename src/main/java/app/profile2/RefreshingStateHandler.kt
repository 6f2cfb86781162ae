package app.profile2

import app.profile.ProfileFragment

class RefreshingStateHandler(private val receiver: ProfileFragment) : (Boolean) -> Unit {
    override fun invoke(refreshing: Boolean) {
        // Sets the swipe-to-refresh spinner to the given flag, both on and off.
        receiver.binding.swipeRefreshLayout.isRefreshing = refreshing
    }
}
