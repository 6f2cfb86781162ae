/*
 * Hosts an SSO sign-in page in a WebView kept in view model state, so the same WebView survives
 * view recreation and is reattached to the container whenever view state is restored. URL loads
 * using the ixnolor scheme are parsed into a token or a LoginError and passed to the view model's
 * navigate; other URLs load normally. Page start and finish drive the spinner, load failures show
 * a retry view, and HTTP auth challenges open a credentials sheet. That sheet's expanded state,
 * loading flag, credentials and password visibility are saved on pause and used to reopen it on
 * resume.
 */
package login

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PasswordEditText
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.rx.addToDisposables
import auth.LoginError
import auth.SsoLoginResult
import app.task.BaseFragment
import app.media.Sheet
import app.media.WebViewError
import app.media.WebViewHost
import app.media.WebViewOptions
import app.media.ErrorMessageMapper
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rx.SharedStream
import app.rx.asSafeFlow
import binding.LoginBinding
import app.player.ui.EmptyOrErrorView
import animation.evaluators.LoaderStyle
import app.rx.observableWithDefault
import util.postOnMainThread
import util.removeFromParent
import sheet.SheetViewContent

/**
 * Fragment used when performing SSO.
 */
class SsoLoginFragment : BaseFragment(R.layout.fragment_sso_login) {
    /**
     * Saved into LoginSheetState on pause and reset to false when a page finishes loading.
     */
    var isLoading: Boolean = false
    /**
     * Saved with the sheet state on pause and replaced by the saved credentials when the sheet is
     * reopened on resume.
     */
    var credentials: Credentials = Credentials()

    // The sheet to use for login when http basic auth is required in the webview.
    var loginSheet: Sheet? = null

    /**
     * Read from the fragment's view through SsoLoginBinder; setLoadingVisible wraps its access in
     * runCatching so failures there are ignored.
     */
    val binding by FragmentViewBindingDelegate(this, SsoLoginBinder)
    /**
     * Its state holds the WebView, the last URL, the error, the auth handler and the pending sheet
     * state, all of which outlive this view.
     */
    internal val viewModel: SsoLoginViewModel by viewModel()
    private val sheetFactory by inject<Sheet.SheetFactory>()
    private val webViewManager by inject<WebViewHost>()
    private val errorMessageMapper by inject<ErrorMessageMapper>()

    /**
     * Dismisses any open auth sheet before the default back handling and always reports the press
     * as consumed.
     */
    override fun onBackPressed(): Boolean {
        loginSheet?.dismiss()
        super.onBackPressed()
        return true
    }

    fun clearErrorView() {
        binding.containerErrorView.removeAllViews()
        binding.containerErrorView.visibility = View.GONE
    }

    /**
     * The error is stored in view model state so onViewStateRestored can show it again after
     * recreation.
     */
    fun showError(error: WebViewError) {
        loginSheet?.dismiss()

        setLoadingVisible(false)
        clearErrorView()
        binding.containerErrorView.visibility = View.VISIBLE

        viewModel.state.errorType = error

        // Timeouts use the generic network message; abort and unknown errors are mapped from the
        // error itself.
        val message = when (error) {
            WebViewError.TimeoutError -> errorMessageMapper.networkError().message
            WebViewError.AbortError, is WebViewError.UnknownError -> errorMessageMapper.mapError(error).message
        }

        // The retry action clears the stored error so a restore does not show it again, then
        // reloads the last requested URL after wiping cookies.
        EmptyOrErrorView.create(
            group = binding.containerErrorView,
            imageResId = R.drawable.ic_error_general_light,
            labelText = message,
            buttonTitle = getString(R.string.tap_to_retry),
            buttonAction = {
                viewModel.state.errorType = null

                clearErrorView()
                setLoadingVisible(false)

                viewModel.state.webView?.let { webView ->
                    viewModel.state.ssoIntegrationUrl?.also { url ->
                        CookieManager.getInstance().removeAllCookies { webView.loadUrl(url) }
                        // Made visible at once, while the URL itself loads only when cookie
                        // removal completes.
                        viewModel.state.webView?.visibility = View.VISIBLE
                    }
                }
            },
            style = 4
        ).alpha = 1.0f
    }

    /**
     * runCatching makes this a no-op if the binding cannot be read, for example from a web view
     * callback.
     */
    fun setLoadingVisible(visible: Boolean) {
        runCatching {
            binding.loading.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The WebView belongs to view model state, so it is detached here and reattached to the
        // next view's container in onViewStateRestored.
        viewModel.state.webView?.removeFromParent()
    }

    override fun onPause() {
        // Stores null when there is no sheet or it reports no state, which cancels any pending
        // reopen.
        viewModel.state.loginSheet =
            loginSheet?.getCurrentState()?.let {
                LoginSheetState(
                    isShowing = it.expanded,
                    isLoading = isLoading,
                    credentials = credentials,
                    isShowingPasswordCharacters = loginSheet?.getContent()?.getView()?.findViewById<PasswordEditText>(R.id.password_input)?.isPasswordShown ?: false
                )
            }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Reopens only a sheet that was expanded at pause and is not already showing, then clears
        // the saved state so it is used once.
        viewModel.state.loginSheet?.also { loginSheetState ->
            if (loginSheetState.isShowing && loginSheet?.isShowing() != true) {
                showLoginSheet(loginSheetState)
                credentials = loginSheetState.credentials
                viewModel.state.loginSheet = null
            }
        }

        // The flag is cleared before RetryAction is posted, so each request runs once.
        if (viewModel.state.shouldNavigateBack) {
            viewModel.state.shouldNavigateBack = false
            postOnMainThread(RetryAction(this))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the WebView's history here lets onViewStateRestored skip the fresh load when a
        // bundle exists.
        viewModel.state.webView?.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val webView = viewModel.state.webView ?: return // nothing to restore without a web view

        // Callbacks are registered again on every restore so they refer to this fragment instance.
        // Every intercepted URL is stored as ssoIntegrationUrl before branching, so a retry
        // reloads the last URL requested.
        webViewManager.load(
            webView = webView,
            options = WebViewOptions(
                shouldOverrideUrlLoading = { _, url, _ ->
                    loginSheet?.dismiss()

                    viewModel.state.ssoIntegrationUrl = url

                    if (url.startsWith("ixnolor://")) {
                        if (url.isEmpty()) {
                            viewModel.navigate(LoginError.com_ixnolor_android_no_integration_url)
                        } else {
                            // expected forms: ixnolor://token/<token>/username/<user> (all after token/ is the result) or ixnolor://error/<error name>
                            val parts = url.removePrefix("ixnolor://").split("/", limit = 2)
                            val result: Pair<String?, LoginError?> = when {
                                parts.size < 2 -> Pair(null, LoginError.unknown)
                                parts[0] == "token" -> Pair(parts[1], null)
                                parts[0] == "error" -> Pair(
                                    null,
                                    try {
                                        // valueOf throws for names that are not LoginError
                                        // constants; any throwable maps to unknown.
                                        LoginError.valueOf(parts[1])
                                    } catch (e: Throwable) {
                                        LoginError.unknown
                                    }
                                )
                                else -> Pair(null, LoginError.unknown)
                            }

                            val error = result.second
                            if (error != null) {
                                viewModel.navigate(error)
                            } else {
                                val token = result.first ?: ""
                                if (token.isEmpty()) {
                                    viewModel.navigate(result.second ?: LoginError.unknown)
                                } else {
                                    viewModel.navigate(SsoLoginResult.Success(token))
                                }
                            }
                        }
                        // Returning true stops the WebView from loading the app-scheme URL itself.
                        true
                    } else {
                        // let webview proceed with request
                        false
                    }
                }
            ),
            onFinish = {
                loginSheet?.dismiss()
                isLoading = false
                setLoadingVisible(false)
            },
            onStart = {
                setLoadingVisible(true)
            },

            onError = {
                showError(error = it)
            },
            onHttpAuth = { handler ->
                if (handler != null) {
                    // A null handler is ignored; the handler is stored in state so a sheet
                    // reopened on resume can still answer the challenge.
                    showLoginSheet(handler = handler)
                }
            },
        )

        // Pairs with the detach in onDestroyView.
        webViewManager.setContainer(
            webView = webView,
            viewGroup = binding.containerWebview
        )

        // Only a fresh start wipes form data, cache, history and cookies before loading; with a
        // bundle the restored WebView keeps its page. Without a URL the method returns here, which
        // also skips the error replay and event subscription below.
        if (savedInstanceState == null) {
            val url = viewModel.state.ssoIntegrationUrl ?: return

            webView.clearFormData()
            webView.clearCache(true)
            webView.clearHistory()

            CookieManager.getInstance().removeAllCookies { webView.loadUrl(url) }
        }

        viewModel.state.errorType?.also { error ->
            showError(error)
        }

        // Events are acted on only while resumed; otherwise they are ignored here.
        viewModel.events.subscribeOnNext {
            if (isResumed) {
                viewModel.state.shouldNavigateBack = false
                postOnMainThread(RetryAction(this))
            }
        }.addToDisposables(disposables)
    }

    /**
     * A challenge from the WebView passes the handler, while a reopen from onResume passes only
     * saved state and relies on the handler already in view model state; if neither exists,
     * nothing is shown.
     */
    fun showLoginSheet(
        loginSheetState: LoginSheetState? = null,
        handler: HttpAuthHandler? = null,
    ) {
        if (handler != null) {
            viewModel.state.httpAuthHandler = handler
        }

        if (viewModel.state.httpAuthHandler == null) {
            return
        }

        // Saved state restores the loading flag, credentials and password visibility; a new sheet
        // starts idle with empty fields.
        val initialLoadingState = loginSheetState?.isLoading ?: false
        val initialCredentials = loginSheetState?.credentials
        val isShowingPasswordCharacters = loginSheetState?.isShowingPasswordCharacters ?: false
        val loginButtonClick = HttpAuthProceedAction(this)

        val credentialsBinding = LoginBinding.inflate(layoutInflater, null, false)

        // Fields are locked while the restored sheet is still in its loading state.
        val inputEnabled = !initialLoadingState
        try {
            credentialsBinding.usernameInput.isEnabled = inputEnabled
            credentialsBinding.passwordInput.isEnabled = inputEnabled
        } catch (e: Exception) {
            // the sheet is still shown when the fields can't be toggled
        }

        // GO on the password keyboard feeds the editorActions stream below, so it submits like the
        // button.
        credentialsBinding.passwordInput.binding.editTextPassword.imeOptions = EditorInfo.IME_ACTION_GO

        // A sheet restored mid-submission shows the button as a disabled loader.
        if (initialLoadingState) {
            credentialsBinding.buttonLogin.isEnabled = false
            credentialsBinding.buttonLogin.morphTo(LoaderStyle.DefaultLoaderConfig)
        }

        credentialsBinding.usernameInput.setText(initialCredentials?.username ?: "")
        credentialsBinding.passwordInput.text = initialCredentials?.password ?: ""
        credentialsBinding.passwordInput.isPasswordShown = isShowingPasswordCharacters

        // submit on button click or on the keyboard action of the password field
        SharedStream.merge(
            credentialsBinding.buttonLogin.clicks().observableWithDefault(Unit),
            credentialsBinding.passwordInput.binding.editTextPassword.editorActions().map { Unit }.observableWithDefault(Unit),
            null,
            null
        ).subscribeOnNext(LoginClickHandler(this, credentialsBinding, loginButtonClick)).addToDisposables(disposables)

        // Each change to either field sends the latest username and password through
        // LoginValidator, and LoginButtonToggle receives the result together with the restored
        // loading flag.
        SharedStream.combineLatest(
            credentialsBinding.usernameInput.textChanges().map { it.toString() }.observableWithDefault(""),
            credentialsBinding.passwordInput.binding.editTextPassword.textChanges().map { it.toString() }.observableWithDefault(""),
            LoginValidator(this, credentialsBinding)
        ).subscribeOnNext(LoginButtonToggle(credentialsBinding, initialLoadingState)).addToDisposables(disposables)

        // The sheet is built with the saved state; if create returns null, loginSheet becomes null
        // and no close listener is set.
        loginSheet = sheetFactory
            .create(
                content = SheetViewContent(credentialsBinding.root),
                color = ContextCompat.getColor(binding.root.context, R.color.light_ui_elements_bg),
                state = loginSheetState,
                dismissOnOverlayClick = true,
                lightStyle = true,
            )
            ?.also {
                // The close button runs CancelLoginAction for this fragment.
                it.setOnCloseButtonClickListener(CancelLoginAction(this))
            }
    }

    /**
     * Both fields default to empty, which is also what a new sheet shows.
     */
    data class Credentials(val username: String = "", val password: String = "")

    /**
     * Passes isShowing on to Sheet.SheetState; only isShowingPasswordCharacters can change after
     * construction.
     */
    data class LoginSheetState(
        val isShowing: Boolean,
        val isLoading: Boolean,
        val credentials: Credentials,
        var isShowingPasswordCharacters: Boolean,
    ) : Sheet.SheetState(isShowing, 0)

    companion object
}
