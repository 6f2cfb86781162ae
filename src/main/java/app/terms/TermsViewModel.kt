/*
 * Holds the terms screen's state and two tasks: one loads the terms and the other the account
 * settings, both through the session API. The WebView is built on the application context. When
 * the model is cleared, the WebView is passed to the host's reload and dropped.
 */
package app.terms

import android.app.Application
import android.webkit.WebView
import app.account.SessionApi
import app.media.WebViewHost
import content.Course
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import app.task.TaskViewModel
import io.reactivex.rxjava3.core.Observable

class TermsViewModel(
    val webViewUtil: WebViewHost,
    application: Application,
    val loginUseCase: SessionApi,
) : TaskViewModel() {

    val state = State(
        webView = WebView(application),
    )

    val termsLoader = createTask<Unit, TermsResponse> {
        val terms = state.termsResponse
        // A cached response is reused only when its terms text is non-empty; otherwise the terms
        // are fetched again.
        if (terms != null && !terms.termsText.isNullOrEmpty()) {
            Observable.just(terms)
        } else {
            loginUseCase.getTerms()
        }
    }

    val dataLoader = createTask<Unit, TermsAcceptanceResponse> {
        loginUseCase.getAccountSettings()
    }

    data class State(
        var onDismiss: (() -> Unit)? = null,
        var webView: WebView?,
        var termsResponse: TermsResponse? = null,
        var isFirstAppearance: Boolean = true,
    )

    override fun onCleared() {
        disposables.dispose()
        val webView = state.webView ?: return
        webViewUtil.reload(webView)
        state.webView = null
    }
}
