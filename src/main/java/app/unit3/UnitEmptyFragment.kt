/*
 * Hosts a unit's web content in a WebView held by the view-model session and reflects completion
 * on the question button. On view creation with unit info present, it wires refresh triggers,
 * loads the session URL through WebViewInitAction, follows completion changes and posts one
 * refresh. Since the WebView outlives the view, it is detached on view destruction and reattached
 * with a refreshed context on state restore.
 */
package app.unit3

import android.os.Bundle
import android.view.View
import nullable.Nullable
import app.media.WebViewHost
import app.rx.asSafeFlow
import app.rx.observableWithErrorFallback
import app.unit2.UnitFragment
import app.util4.AppUtils
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitEmptyBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import welneria.animation.MorphAnimationFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.postOnMainThread
import app.rx.addToDisposables
import unit.StyleCodes
import util.removeFromParent

open class UnitEmptyFragment : UnitFragment(R.layout.fragment_unit_empty) {

    companion object

    /**
     * The JvmName keeps this property's generated getter from clashing on the JVM with the
     * getState() override below.
     */
    @get:JvmName("getController")
    val state: CraftWebController by viewModel()

    override fun getState() = state

    private val binding: FragmentUnitEmptyBinding by viewBinding(BindingFactory.instance)

    val craftLoader: WebViewHost by inject()
    val progressRepository: MorphAnimationFactory by inject()
    /**
     * RefreshAction feeds this subject; onViewCreated maps each item into refresh parameters.
     */
    val refreshTriggerSubject = PublishSubject.create<Unit>()

    /**
     * Dismissal reuses the same button refresh as a completion event.
     */
    override fun onDismiss() {
        updateCompletionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the retained WebView from the old hierarchy so onViewStateRestored can add it
        // to the new root.
        state.session.webView?.removeFromParent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without unit info in the session, none of the subscriptions below are made.
        state.session.unitInfo?.let { unitInfo ->
            refreshTriggerSubject.asSafeFlow()
                .map(ProgressRefreshAction(unitInfo))
                .subscribe()
                .addToDisposables(disposables)

            val completion = state.completionSubject
                .observableWithErrorFallback { }

            // Set up WebView
            Observable.just(Nullable(AppUtils.parseUrlOrNull(state.session.url ?: "")))
                .toFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .refCount()
                .subscribe { WebViewInitAction(this)(it) }
                .addToDisposables(disposables)

            // Each emission rebuilds the button from the session status, not from the emitted
            // value, which CompletionHandler ignores.
            completion
                .subscribeOnNext(CompletionHandler(this))
                .addToDisposables(disposables)

            // Queues one trigger on the main thread; the refresh subscription above is already
            // active, since a PublishSubject does not replay earlier items.
            postOnMainThread(RefreshAction(this))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Re-attach a retained WebView to the new view hierarchy
        state.session.webView?.let { webView ->
            val ctx = activity ?: state.appContext
            // Points the context wrapper at the current activity, or the app context when
            // detached, before the view is re-added.
            state.session.contextWrapper.setBaseContext(ctx)
            craftLoader.setContainer(webView, binding.root)
        }

    }

    /**
     * Shows the button, then styles it by session status: incomplete gives a disabled green
     * unit_incomplete label, complete the continue button, failed a disabled red not-passed label;
     * any other status leaves it visible but otherwise unchanged.
     */
    fun updateCompletionState() {
        getQuestionView()?.button?.visibility = View.VISIBLE

        when (state.session.completionStatus) {
            CraftWebController.CompletionStatus.INCOMPLETE -> {
                getQuestionView()?.showButtonTextRes(R.string.unit_incomplete, false)
                getQuestionView()?.applyStyle(StyleCodes.green)
                getQuestionView()?.button?.isEnabled = false
            }
            CraftWebController.CompletionStatus.COMPLETE -> {
                getQuestionView()?.showContinueButton()
            }
            CraftWebController.CompletionStatus.FAILED -> {
                getQuestionView()?.showButtonTextRes(R.string.event_type_not_passed, false)
                getQuestionView()?.applyStyle(StyleCodes.red)
                getQuestionView()?.button?.isEnabled = false
            }
            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * Binder passed to viewBinding; the private constructor makes the companion instance the only
     * one.
     */
    class BindingFactory private constructor() : (View) -> FragmentUnitEmptyBinding {
        override fun invoke(p0: View): FragmentUnitEmptyBinding {
            return FragmentUnitEmptyBinding.bind(p0)
        }

        companion object {
            val instance = BindingFactory()
        }
    }
}
