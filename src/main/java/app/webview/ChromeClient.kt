/*
 * Connects a WebView's browser events to the app: page progress drives a progress bar, new-window
 * requests go to the options or an outside link opener, full-screen custom views are attached to
 * the current activity's window, and file picks are handed to CameraCapture. File picking is
 * asynchronous: onShowFileChooser stores the callback and passes this instance's eventKey to
 * shareFiles, and the handler registered in init turns a value published under that key into a Uri
 * for the stored callback.
 */
package app.webview

import access.SnapshotHolder
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import app.core.util.TextUtils2
import app.media.CameraCapture
import app.media.WebViewOptions
import app.media.WebViewResult
import app.player.ui.LinkOpener
import app.screen.ScreenProvider
import android.view.ViewGroup
import com.ixnolor.android.core.platform.util.EventBus
import ui.binding.ProgressBarHolder
import java.lang.ref.WeakReference
import java.util.UUID

class ChromeClient(
    progressBar: ProgressBarHolder?,
    private val options: WebViewOptions,
    eventBus: EventBus,
    private val androidUtil: CameraCapture,
) : WebChromeClient() {

    private val webViewRef = WeakReference(progressBar)
    /**
     * The random suffix gives each instance its own key, so two clients do not share file-pick
     * results.
     */
    private val eventKey = "WebViewContentSelected" + UUID.randomUUID()
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var customViewCallback: CustomViewCallback? = null
    private var customViewRef = WeakReference<View>(null)

    init {
        // The handler holds this client only weakly, so the registration does not keep it alive;
        // once it is collected, events are dropped.
        val currentClass = WeakReference(this)
        // Delivers the selected file back to the pending file chooser callback.
        eventBus.register(eventKey) { map ->
            (map?.values?.firstOrNull() as String?)?.also {
                // A value that fails to parse ends the handler without answering the callback.
                val uri = runCatching { Uri.parse(it) }.getOrNull() ?: return@register
                currentClass.get()?.filePathCallback?.onReceiveValue(arrayOf(uri))
            }
        }
    }

    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserInitiated: Boolean,
        resultMsg: Message?,
    ): Boolean {
        // Options decide first; a null view returns false before they are asked, and only a
        // non-Loaded result falls through to opening the touched link outside the WebView.
        return when (
            val result = options.handleWindowCreation(
                view ?: return false,
                isDialog,
                isUserInitiated,
                resultMsg,
            )
        ) {
            is WebViewResult.Loaded -> result.success
            else -> {
                if (!isUserInitiated || view == null) {
                    return false
                }
                // For a link, hitTestResult.extra holds its URL; with none there is nothing to
                // open.
                val extra = view.hitTestResult.extra ?: return false
                LinkOpener.SchemeRouter(view.context).openUri(extra)
            }
        }
    }

    override fun onHideCustomView() {
        val activity = (ScreenProvider.instance as SnapshotHolder).currentActivity()
        // Without a current activity nothing is undone; otherwise the callback is told first, then
        // the view is detached and the system bars restored.
        val customActivity = activity ?: return
        customViewCallback?.onCustomViewHidden()
        customViewRef.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        customActivity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        val progressBar = webViewRef.get() ?: return
        // The container is shown on every update, with progress running from 0 to 100.
        progressBar.container.visibility = View.VISIBLE
        progressBar.progressBar.progress = newProgress
    }

    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
        // requestedOrientation is dropped; the two-argument overload does the work.
        onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // Falls back to any type unless every accepted type is a valid MIME type.
        val types = fileChooserParams?.acceptTypes?.let { rawTypes ->
            val regex = "^[-\\w.]+/[-\\w.+]+$"
            var isValid = true
            rawTypes.forEach { input ->
                if (TextUtils2.findMatch(input, regex) == null) {
                    isValid = false
                }
            }
            rawTypes.takeIf { isValid }
        } ?: arrayOf("*/*")

        return when (options.allowFileUpload) {
            false -> false
            true -> {
                // Kept for the event bus handler; returning true tells WebView the callback will
                // be answered later.
                this.filePathCallback = filePathCallback
                androidUtil.shareFiles(eventKey, *types)
                true
            }
        }
    }

    override fun onShowCustomView(
        view: View,
        callback: CustomViewCallback,
    ) {
        // The reference is replaced before the activity check, but the callback is stored only
        // when an activity exists.
        customViewRef = WeakReference(view)
        val activity = (ScreenProvider.instance as SnapshotHolder).currentActivity()
        val customActivity = activity ?: return
        customViewCallback = callback
        // The view covers the whole window, with the system bars hidden.
        (customActivity.window.decorView as ViewGroup).addView(view, ViewGroup.LayoutParams(-1, -1))
        customActivity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}
