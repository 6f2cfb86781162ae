/*
 * Shows one unit in a WebView that the view model owns, so the page outlives each fragment view.
 * Inline HTML with a referer URL is patched after its head tag and loaded once, with that URL as
 * base. Otherwise a posted emission runs the view model's refresh, and the resolved address is
 * loaded. Every load goes through setupWebView, which wires up session start and timeout handling.
 * When the view state is restored, the WebView gets the current activity as context and is put
 * back into this layout.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.mapping

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.course2.AccessState
import app.rx.addToDisposables
import app.media.WebViewError
import app.media.WebViewHost
import app.media.WebViewOptions
import app.player.ui.TextProvider
import app.rx.asSafeFlow
import app.unit2.UnitFragment as BaseUnitFragment
import util.postOnMainThread
import util.removeFromParent
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitEmptyBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.net.URL
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import welneria.animation.MorphAnimationFactory
import unit.UnitContainerFragment

open class UnitFragment : BaseUnitFragment(R.layout.fragment_unit_empty) {

    private val viewModelLazy: Lazy<UnitViewModel> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<UnitViewModel>()
    }

    val viewModel: UnitViewModel
        get() = viewModelLazy.value

    override fun getState() = viewModel

    private val htmlConstantsLazy: Lazy<TextProvider> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(TextProvider::class, null, null)
    }

    private val webViewUtilLazy: Lazy<WebViewHost> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(WebViewHost::class, null, null)
    }

    private val navigatorLazy: Lazy<MorphAnimationFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(MorphAnimationFactory::class, null, null)
    }

    /**
     * Each emission asks the view model to resolve the unit's address; onViewCreated emits once
     * per view.
     */
    private val refreshTrigger = PublishSubject.create<Unit>()

    private val binding by FragmentViewBindingDelegate(this, FragmentUnitEmptyBinding::bind)

    override fun onDismiss() { /* do nothing */ }


    /**
     * The WebView is kept in view model state and outlives this view, so it is taken off the old
     * layout here before onViewStateRestored adds it to the next one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.state.webView?.removeFromParent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unitInfo = viewModel.state.unitInfo ?: return

        val refreshFlow = refreshTrigger
            .asSafeFlow()
            .map { UnitViewModel.RefreshParams(unitInfo, reload = false, triggeredByUser = false) }
            .flatMap(viewModel::refresh)

        // A referer URL means the inline HTML is loaded directly; the refresh subscription is set
        // up only in the other branch.
        if (unitInfo.loadHtmlWithRefererURL != null) {
            if (viewModel.state.url == null) {
                var html = unitInfo.html ?: ""
                // The search ignores case: for "<html><HEAD><title>", idx is 6, so head is the
                // first 12 characters, since idx + 6 spans the six-character tag, and the message
                // goes right after it.
                val idx = html.indexOf("<head>", 0, true)
                html = if (idx > -1) {
                    val head = html.substring(0, idx + 6)
                    val body = html.substring(idx + 6)
                    listOf(head, htmlConstantsLazy.value.getMessage(true, false), body)
                        .joinToString("")
                } else {
                    // Without a head tag, the whole HTML goes through getErrorText instead.
                    htmlConstantsLazy.value.getErrorText(html, false)
                }

                val url = unitInfo.loadHtmlWithRefererURL.toString()
                viewModel.state.webView?.let {
                    setupWebView(it)
                    it.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null)
                }
                // Marks the content as loaded so it is not loaded again
                viewModel.state.url = URL("https://already_opened")
            }
        } else {
            // A null address means there is nothing to load, so that emission is skipped.
            refreshFlow
                .subscribeOnNext { nullableUrl ->
                    val url = nullableUrl.value ?: return@subscribeOnNext
                    viewModel.state.webView?.let {
                        setupWebView(it)
                        it.loadUrl(url.toString())
                    }
                }
                .addToDisposables(disposables)
        }
        // Posted to the main thread, so the first refresh runs after this callback returns instead
        // of inside it.
        postOnMainThread {
            refreshTrigger.onNext(Unit)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val webView = viewModel.state.webView ?: return
        // Rebases the shared context wrapper on the current activity, or on the application when
        // detached, before the host places the WebView into the root view.
        viewModel.state.contextWrapper.setBaseContext(activity ?: viewModel.application)
        webViewUtilLazy.value.setContainer(webView, binding.root)
    }

    fun setupWebView(webView: WebView) {
        // Callbacks hold the fragment weakly, so a pending load does not keep it alive; once it is
        // collected, they do nothing.
        val weakFragment = WeakReference(this)
        val lockToHost = viewModel.state.unitInfo?.lockToHost ?: false

        val options = WebViewOptions(
            lockToHost = lockToHost,
            supportZoom = true,
            allowFileUpload = true
        )

        webViewUtilLazy.value.load(
            webView,
            options,
            onStart = {
                weakFragment.get()?.beginSession()
            },
            onError = { error: WebViewError ->
                weakFragment.get()?.also { fragment ->
                    if (error != WebViewError.AbortError && error !is WebViewError.UnknownError) {
                        if (error == WebViewError.TimeoutError) {
                            (fragment.parentFragment as? UnitContainerFragment)
                                ?.showFragment(
                                    fragment.navigatorLazy.value
                                        .createTintAnimation(AccessState.AccessNoSubscription)
                                )
                        }
                    }
                }
            }
        )
    }

    companion object {
        /**
         * The unit info is not written now; it reaches the view model only when the stored action
         * lambda runs.
         */
        fun create(unitInfo: UnitViewModel.UnitInfo) : UnitFragment {
            return UnitFragment().apply {
                action = {
                    viewModel.state.unitInfo = unitInfo
                    viewModel.state.contextWrapper.setBaseContext(activity ?: viewModel.application)
                }
            }
        }
    }
}
