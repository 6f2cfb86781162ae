package app.deeplink

import app.screen.ScreenActions

/**
 * Holds the host and path of the link the app was opened with while the user is signed out; a
 * sign-in, a sign-out and [clearPendingLink] drop it. No screen is opened from a link: the app
 * names no link routes. The screens' loading and message calls need nothing from it.
 */
class DeepLinker : ScreenActions {

    /**
     * Host and path of the link that waits for a sign-in; null when none waits.
     */
    var pendingLink: Pair<String?, String?>? = null
        private set

    override fun handle(host: String?, path: String?, isLoggedIn: Boolean) {
        pendingLink = if (isLoggedIn) null else host to path
    }

    fun clearPendingLink() {
        pendingLink = null
    }

    override fun onRetry() {
        pendingLink = null
    }

    override fun onBack() {
        clearPendingLink()
    }

    override fun showMessage(title: String?, message: String?, isError: Boolean) {
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun onLoad() {
    }

    override fun onRefresh() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onClose() {
    }
}
