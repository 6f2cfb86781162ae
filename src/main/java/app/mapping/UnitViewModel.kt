package app.mapping

import android.app.Application
import android.content.MutableContextWrapper
import android.webkit.WebView
import app.core.util.ErrorReporter
import app.feedback.BaseAnswerState
import app.media.WebViewHost
import app.player.ui.TextProvider
import app.unit2.UnitState
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.net.URL
import org.koin.core.component.KoinComponent
import scheduling.SchedulerProvider
import sources.UnitInfoSource

class UnitViewModel(
    val log: ErrorReporter,
    val schedulers: SchedulerProvider,
    val webViewUtil: WebViewHost,
    val htmlConstants: TextProvider,
    val application: Application,
) : UnitState(), KoinComponent {

    /**
     * The WebView is built on a MutableContextWrapper so its base context can later be switched to
     * the current activity without recreating the WebView.
     */
    val state = State(
        contextWrapper = MutableContextWrapper(application),
    ).also {
        it.webView = WebView(it.contextWrapper)
    }

    data class UnitInfo(
        val html: String?,
        val localFile: File?,
        val unitPathFile: File?,
        val serverBaseUrl: URL?,
        var lockToHost: Boolean = true,
        val url: URL?,
        val supportsDarkMode: Boolean,
        val loadHtmlWithRefererURL: URL? = null,
    )

    data class State(
        var unitInfo: UnitInfo? = null,
        var url: URL? = null,
        var webView: WebView? = null,
        var contextWrapper: MutableContextWrapper,
    )

    data class RefreshParams(
        val unitInfo: UnitInfo,
        override var reload: Boolean,
        override var triggeredByUser: Boolean,
    ) : BaseAnswerState( reload, triggeredByUser) {
        /**
         * Counts as correct exactly when the refresh was triggered by the user.
         */
        override val isCorrect: Boolean
            get() = triggeredByUser
    }

    /**
     * Loading for a UnitInfo is subscribed on the background scheduler, and results are delivered
     * on the main scheduler.
     */
    val refreshFlow = createTask<UnitInfo> { unitInfo ->
        Observable.create(UnitInfoSource(unitInfo, this@UnitViewModel, 4))
            .subscribeOn(schedulers.backgroundConcurrent)
            .observeOn(schedulers.main)
    }

    /**
     * Subscriptions are disposed before the retained WebView is passed to webViewUtil and
     * released.
     */
    override fun onCleared() {
        disposables.dispose()
        val webView = state.webView ?: return
        webViewUtil.reload(webView)
        state.webView = null
    }
}
