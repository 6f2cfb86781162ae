/*
 * Shows the terms of service in a web view with accept and reject buttons, wired through RxJava
 * streams in onViewCreated. Each emission on refreshTriggerSubject hides the error view and runs
 * termsLoader. The mapped result goes to WebViewLoader, which loads the page, cleans up or shows
 * the error view. Accept clicks run dataLoader and reach AcceptResultHandler, and reject clicks
 * trigger DismissAction. setBottomToolbarVisible keeps the toolbar and web view margins in step.
 */
package app.terms

import nullable.Nullable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import app.lambdas.AcceptResponseMapper
import app.lambdas.TermsContentMapper
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.util.getKoinScope
import app.rx.addToDisposables
import util.postOnMainThread
import util.removeFromParent
import app.media.WebViewHost
import app.media.DialogBuilder
import app.task.BaseFragment
import app.player.ui.EmptyOrErrorView
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.FragmentTermsBinding
import kotlin.jvm.internal.Ref
import com.jakewharton.rxbinding4.view.clicks

class TermsFragment : BaseFragment(R.layout.fragment_terms) {

    val binding by FragmentViewBindingDelegate(this, FragmentTermsBinding::bind)
    val viewModel: TermsViewModel by viewModel()
    /**
     * Resolved from the Koin scope on first use; it attaches the view model's web view to the
     * container and loads pages into it.
     */
    val webViewController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<WebViewHost>() }

    val dialogProvider: DialogBuilder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    /**
     * Each onNext starts a terms load; the error view's retry button and the initial RetryTrigger
     * feed it.
     */
    val refreshTriggerSubject = PublishSubject.create<Unit>()
    /**
     * Holds the last value passed to setBottomToolbarVisible, which ProgressVisibilityUpdater
     * reads. The JVM setter is renamed because the default setter would have the same signature as
     * setBottomToolbarVisible.
     */
    @set:JvmName("assignBottomToolbarVisible")
    var bottomToolbarVisible = false

    /**
     * Error view inside the web view container, created lazily and starting transparent; alpha 1
     * shows it and alpha 0 hides it.
     */
    val loadingView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        EmptyOrErrorView.create(
            group = binding.webviewContainer,
            imageResId = R.drawable.ic_error_general,
            labelText = getString(R.string.terms_of_service_network_error),
            buttonTitle = getString(R.string.tap_to_retry),
        ).apply { alpha = 0f }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The web view lives in view model state, so it is detached from the old layout;
        // onViewStateRestored attaches it to the new container.
        viewModel.state.webView?.removeFromParent()
    }

    override fun onPause() {
        super.onPause()
        loadingView.alpha = 0f
    }

    override fun hasBackNavigation() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar starts hidden until content loads.
        setBottomToolbarVisible(false)
        // The error view's retry button emits on refreshTriggerSubject.
        loadingView.buttonAction = RefreshAction(this)

        val refreshTrigger = refreshTriggerSubject.asSafeFlow().doOnNext(HideLoadingAction(this))
        val rejectButtonTrigger = binding.buttonReject.clicks()
        val acceptButtonTrigger = binding.buttonAccept.clicks().asSafeFlow()

        // Starts with an empty Nullable before the first load result.
        val dataUpdates = viewModel.termsLoader.run(refreshTrigger).map(TermsContentMapper).observableWithDefault(Nullable(null)).doOnNext(TermsResponseAction(viewModel))
        val rejections = rejectButtonTrigger.doOnNext(DismissAction(viewModel))
        // Each accept click runs dataLoader, and AcceptResponseMapper wraps the response in a
        // Nullable.
        val result = viewModel.dataLoader.run(acceptButtonTrigger).map(AcceptResponseMapper).observableWithDefault(Nullable(null))

        // Remembers the toolbar state from before loading started, to restore it afterwards.
        viewModel.termsLoader.isLoading.subscribeOnNext(ProgressVisibilityUpdater(Ref.BooleanRef().apply {
            // Seeded with the toolbar state at subscription time, which is false after the earlier
            // call in this method.
            element = bottomToolbarVisible
        }, this)).addToDisposables(disposables)

        // Each mapped terms response goes to WebViewLoader.
        dataUpdates.subscribeOnNext(WebViewLoader(this)).addToDisposables(disposables)

        // Subscribed only for the DismissAction side effect on each reject click.
        rejections.subscribe().addToDisposables(disposables)

        result.subscribeOnNext(AcceptResultHandler(this))
            .addToDisposables(disposables)

        // Posted to the main thread, so the first load is requested after onViewCreated returns,
        // with every subscription above already active.
        postOnMainThread(RetryTrigger(this))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // There is nothing to reattach when no web view exists yet.
        val webView = viewModel.state.webView ?: return
        webViewController.setContainer(webView, binding.webviewContainer)
    }

    /**
     * Moves the bottom toolbar on or off screen through its bottom margin and gives the web view
     * container the matching margin. With toolbar height h, visible gives toolbar 0 and container
     * h, and hidden gives toolbar -h and container 0.
     */
    fun setBottomToolbarVisible(visible: Boolean) {
        bottomToolbarVisible = visible
        binding.toolbarBottom.updateLayoutParams<FrameLayout.LayoutParams> {
            bottomMargin = when (visible) {
                true -> 0
                false -> -resources.getDimensionPixelSize(R.dimen.toolbar_bottom_height)
            }
        }
        binding.webviewContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            bottomMargin = when (visible) {
                true -> resources.getDimensionPixelSize(R.dimen.toolbar_bottom_height)
                false -> 0
            }
        }
    }
}
