/*
 * Holds the SSO login screen's mutable state, including a WebView built from the application. Each
 * navigate call stores its result as a router argument under TAG, then emits on the subject. Each
 * emission seen by the events flow marks shouldNavigateBack before collectors receive it. Clearing
 * resumes the deep linker, disposes subscriptions and reloads then drops the WebView.
 */
package login

import android.app.Application
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import auth.LoginError
import auth.SsoLoginResult
import app.task.TaskViewModel
import app.screen.ScreenActions
import io.reactivex.rxjava3.subjects.PublishSubject
import app.rx.asSafeFlow
import screen.ScreenNavigator
import app.media.WebViewError
import app.media.WebViewHost

internal class SsoLoginViewModel(
    private val router: ScreenNavigator,
    private val deepLinker: ScreenActions,
    private val webViewUtil: WebViewHost,
    application: Application
) : TaskViewModel() {
    companion object {
        val TAG = SsoLoginViewModel::class.toString()
    }

    val state = State(webView = WebView(application))
    private val subject = PublishSubject.create<Unit>()
    /**
     * A PublishSubject keeps no past values, so emissions made before collection starts are not
     * delivered.
     */
    val events = subject.doOnNext { state.shouldNavigateBack = true }.asSafeFlow()

    override fun onCleared() {
        deepLinker.onResume()
        disposables.dispose()
        state.webView?.let {
            webViewUtil.reload(it)
            state.webView = null
        }
    }

    fun navigate(error: LoginError) {
        navigate(SsoLoginResult.Failure(error))
    }

    fun navigate(result: SsoLoginResult) {
        // The result is stored before the event fires, so collectors reacting to the event can
        // already read it.
        router.putArgument(TAG, result)
        subject.onNext(Unit)
    }

    data class State(
        var ssoIntegrationUrl: String? = null,
        var loginSheet: SsoLoginFragment.LoginSheetState? = null,
        var httpAuthHandler: HttpAuthHandler? = null,
        var webView: WebView? = null,
        var errorType: WebViewError? = null,
        var shouldNavigateBack: Boolean = false
    )
}
