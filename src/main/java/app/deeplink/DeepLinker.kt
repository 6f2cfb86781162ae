package app.deeplink

import app.factory.AppRoute
import app.loginpopup.LoginPopupFragment
import app.loginpopup.SetDomainAction
import app.screen.ScreenActions
import screen.BaseScreen
import screen.ScreenNavigator

/**
 * Holds the host and path of the link the app was opened with while the user is signed out; a
 * sign-in, a sign-out and [clearPendingLink] drop it. Signed in, a link opens the login pop-up for
 * its host's domain; the app names no other link routes. The screens' loading and message calls
 * need nothing from it.
 */
class DeepLinker(private val navigator: ScreenNavigator) : ScreenActions {

    /**
     * Host and path of the link that waits for a sign-in; null when none waits.
     */
    var pendingLink: Pair<String?, String?>? = null
        private set

    override fun handle(host: String?, path: String?, isLoggedIn: Boolean) {
        pendingLink = if (isLoggedIn) null else host to path
        if (isLoggedIn && host != null) navigator.show(BaseScreen(AppRoute.LOGIN_POP_UP) { LoginPopupFragment().apply { o = SetDomainAction(this, host) } })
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
