/*
 * Hosts a SCORM unit in web views that live in the view model state, so they outlast this
 * fragment's view and are only reparented into its root layout. In onViewCreated, four streams are
 * wired up. Refresh triggers become refresh params, pass through RefreshHandler and
 * UrlLoadedHandler, and UnitUrlLoader loads the result. Reload requests restart the session,
 * pop-up openings swap to the pop-up web view, and completion statuses restyle the question
 * button. A refresh is triggered only when no URL is stored yet. onResume reattaches the views and
 * applies a pending pop-up close, while suspendUnit and onDestroyView pause or detach the web
 * views.
 */
package app.scorm.unit

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import app.rx.addToDisposables
import app.media.WebViewHost
import app.rx.asSafeFlow
import app.rx.observableWithErrorFallback
import app.unit2.UnitFragment
import util.removeFromParent
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitEmptyBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import unit.StyleCodes
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnitEmptyFragment : UnitFragment(R.layout.fragment_unit_empty) {
  val viewModel: ScormUnitViewModel by viewModel()
  override fun getState() = viewModel
  private val binding by FragmentViewBindingDelegate(this, FragmentUnitEmptyBinding::bind)
  private val webViewAttacher: WebViewHost by inject()
  private val refreshTriggerSubject = PublishSubject.create<Unit>()

  /**
   * Unit info set before the view is created; onViewCreated prefers it over the copy in the view
   * model state.
   */
  var unitInfo: ScormUnitViewModel.UnitInfo? = null

  /**
   * Brings the button back in line with the current completion status after a dismissal.
   */
  override fun onDismiss() {
    updateCompletionButton()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // The web views outlive this view, so they are detached from the old root; otherwise a later
    // view could not attach them again.
    viewModel.state.hostWebView?.let(View::removeFromParent)
    viewModel.state.popUpWebView?.let(View::removeFromParent)
  }

  override fun onPause() {
    super.onPause()

    context?.let(webViewAttacher::init)
  }

  override fun onResume() {
    super.onResume()

    // Points the shared context wrapper at the live activity, falling back to the application when
    // the fragment is detached.
    viewModel.state.contextWrapper.setBaseContext(activity ?: viewModel.application)

    viewModel.state.hostWebView?.let { webView ->
      val container = binding.root

      webViewAttacher.setContainer(webView, container, null)
    }

    // When a pop-up close is pending, passing true shows the host web view again and hides the
    // pop-up.
    showSecondaryWebView(viewModel.state.popUpClosed)

    if (viewModel.state.popUpClosed) {
      // Destroy the popup window if we were tracking one.
      viewModel.state.popUpWebView?.apply {
        viewModel.webViewUtil.reload(this)

        viewModel.state.popUpWebView = null
      }

      // Clearing the flag makes sure a pending close is applied on one resume only.
      viewModel.state.popUpClosed = false
    }

    // Resume the popup and main web views.
    viewModel.state.hostWebView?.onResume()
    viewModel.state.popUpWebView?.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Without unit info from either source the unit cannot be loaded, so view creation fails at
    // once.
    val unitInfo = unitInfo ?: viewModel.state.unitInfo
    ?: throw IllegalStateException("No UnitInfo object provided.")

    // Each trigger becomes refresh params for this unit, with both flags false as set in
    // UnitStateFactory.
    val urlUpdates = refreshTriggerSubject.asSafeFlow()
      .map(UnitStateFactory(unitInfo))
      .flatMap(RefreshHandler(viewModel))
      .doOnNext(UrlLoadedHandler(viewModel))
    val completionUpdates = viewModel.completionStatuses
      .observableWithErrorFallback(ErrorIgnoreConsumer())
    val renderUpdates = viewModel.reloadRequests.asSafeFlow()
    // The open flag is set in state before the handler swaps the views.
    val popUpUpdates = viewModel.popUpOpened
      .doOnNext({ viewModel.state.isPopUpOpen = true })
      .asSafeFlow()

    urlUpdates.subscribeOnNext(UnitUrlLoader(this)).addToDisposables(disposables)
    renderUpdates.subscribeOnNext(ReloadRetryHandler(this)).addToDisposables(disposables)
    popUpUpdates.subscribeOnNext(SecondaryWebViewHandler(this)).addToDisposables(disposables)
    completionUpdates.subscribeOnNext(CompletionStatusHandler(this)).addToDisposables(disposables)

    val urlDto = viewModel.state.url
    // A stored URL means the unit was loaded before, so recreating the view does not refresh it
    // again.
    if (urlDto == null) {
      refreshTriggerSubject.onNext(Unit)
    }
  }

  /**
   * Commits the session if needed and pauses the web views.
   */
  override fun suspendUnit() {
    super.suspendUnit()

    // In compatibility mode the page is told to commit with 'finish' before the web views are
    // paused.
    if (viewModel.state.unitInfo?.compatibilityMode == true) {
      viewModel.state.hostWebView?.evaluateJavascript(
        "myCommit('finish')",
        null
      )
    }

    viewModel.state.hostWebView?.onPause()
    viewModel.state.popUpWebView?.onPause()
  }

  /**
   * The flag refers to the host web view: true shows the host and hides the pop-up, false does the
   * reverse. Nothing changes when there is no pop-up web view.
   */
  fun showSecondaryWebView(visible: Boolean) {
    // If there is an active popup view, attach it to the container.
    viewModel.state.popUpWebView?.let { popUp ->
      if (popUp.parent == null) {
        popUp.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val container = binding.root

        webViewAttacher.setContainer(popUp, container, null)
      }

      val popUpRequest = viewModel.state.popUpMessage

      // A pending window-creation message is answered by handing it the pop-up web view, then
      // cleared so it is sent only once.
      popUpRequest?.let { request ->
        (request.obj as WebView.WebViewTransport).webView = popUp
        request.sendToTarget()

        viewModel.state.popUpMessage = null
      }

      viewModel.state.hostWebView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
      viewModel.state.popUpWebView?.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }
  }

  /**
   * COMPLETE shows the continue button, INCOMPLETE and FAILED show disabled green or red labels,
   * and any other status leaves the now-visible button as it is.
   */
  fun updateCompletionButton() {
    getQuestionView()?.button?.isVisible = true

    when (viewModel.state.completionStatus) {
      ScormUnitViewModel.CompletionStatus.COMPLETE -> getQuestionView()?.showContinueButton()
      ScormUnitViewModel.CompletionStatus.INCOMPLETE -> {
        getQuestionView()?.showButtonTextRes(R.string.unit_incomplete, false)
        getQuestionView()?.applyStyle(StyleCodes.green)
        getQuestionView()?.button?.isEnabled = false
      }
      ScormUnitViewModel.CompletionStatus.FAILED -> {
        getQuestionView()?.showButtonTextRes(R.string.event_type_not_passed, false)
        getQuestionView()?.applyStyle(StyleCodes.red)
        getQuestionView()?.button?.isEnabled = false
      }
      else -> {}
    }
  }

  companion object
}
