/*
 * Keeps one unit's WebView and load state across fragment views, and turns a unit's fields into
 * the address to load. The WebView is built on a MutableContextWrapper, so the fragment can swap
 * its base context. refreshFlow resolves the address on a background scheduler and delivers it on
 * the main one, and onCleared hands the WebView back to the host.
 */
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
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import nullable.Nullable

class UnitViewModel(
    val log: ErrorReporter,
    val schedulers: SchedulerProvider,
    val webViewUtil: WebViewHost,
    val htmlConstants: TextProvider,
    val application: Application,
) : UnitState(), KoinComponent {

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
        var reload: Boolean,
        var triggeredByUser: Boolean,
    ) : BaseAnswerState( reload, triggeredByUser) {
        /**
         * Counts as correct exactly when the user triggered the refresh.
         */
        override val isCorrect: Boolean
            get() = triggeredByUser
    }

    /**
     * The result is wrapped in Nullable because an RxJava observable cannot emit null when nothing
     * resolves.
     */
    val refreshFlow = createTask<UnitInfo, Nullable<URL?>> { unitInfo ->
        Observable.fromCallable { Nullable(resolveUrl(unitInfo)) }
            .subscribeOn(schedulers.backgroundConcurrent)
            .observeOn(schedulers.main)
    }

    /** The address to load for a refresh, or none when the unit is already loaded. */
    fun refresh(params: RefreshParams): SharedStream<CreateOnceFirstSubscriber, Nullable<URL?>> = ElementMapper(this)(params)

    /**
     * A remote unit loads its own address. A downloaded page loads through the local server (or
     * as a file without one). Inline HTML is written beside the unit's files and served from
     * there, so its relative links resolve.
     */
    internal fun resolveUrl(unitInfo: UnitInfo): URL? {
        unitInfo.url?.let { return it }
        unitInfo.localFile?.let { file ->
            return unitInfo.serverBaseUrl?.let { URL(it, file.name) } ?: file.toURI().toURL()
        }
        val html = unitInfo.html ?: return null
        val directory = unitInfo.unitPathFile ?: application.cacheDir
        directory.mkdirs()
        // The page is rewritten under the same name on every call; with a server base ending in
        // /unit/, its address becomes /unit/unit_content.html.
        val page = File(directory, "unit_content.html")
        page.writeText(htmlConstants.getErrorText(html, false))
        // Only the inline HTML branch records the address in state.url.
        state.url = unitInfo.serverBaseUrl?.let { URL(it, page.name) } ?: page.toURI().toURL()
        return state.url
    }

    override fun onCleared() {
        // Tasks are disposed first; then the WebView is passed to the host's reload and dropped
        // from state.
        disposables.dispose()
        val webView = state.webView ?: return
        webViewUtil.reload(webView)
        state.webView = null
    }
}
