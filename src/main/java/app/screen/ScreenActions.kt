package app.screen

interface ScreenActions {

    fun showMessage(title: String?, message: String?, isError: Boolean)

    /**
     * Called with no argument, this switches the loading state on.
     */
    fun setLoading(loading: Boolean = true)

    fun onLoad()

    fun onRetry()

    fun onRefresh()

    fun onBack()
    fun onDestroy()
    fun onResume()
    fun onPause()
    fun onClose()

    /**
     * Takes a link the app was opened with (its host and path); a signed-out user gets it once
     * signed in.
     */
    fun handle(host: String?, path: String?, isLoggedIn: Boolean)
}
