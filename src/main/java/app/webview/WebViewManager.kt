/*
 * Sets up and places WebViews through the WebViewHost interface. load wires one WebView: it finds
 * or inflates a progress bar, installs a ChromeClient and a LocalWebViewClient built from the same
 * WebViewOptions, then applies settings from those options. init requests transient audio focus,
 * setContainer moves a WebView into a parent, reload detaches and destroys it, and loadUrl shows
 * TextProvider text as an HTML page.
 */
package app.webview

import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.core.content.getSystemService
import app.core.util.ErrorReporter
import app.media.CameraCapture
import app.media.WebViewError
import app.media.WebViewHost
import app.media.WebViewOptions
import app.player.ui.TextProvider
import app.proxy.StreamServer
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import androidx.webkit.WebViewAssetLoader
import ui.binding.ProgressBarHolder
import web.UserAgent
import util.removeFromParent

class WebViewManager(
    private val log: ErrorReporter,
    private val htmlConstants: TextProvider,
    private val webServer: StreamServer,
    private val eventBus: EventBus,
    private val androidUtil: CameraCapture,
) : WebViewHost {

    init {
        // Runs once per instance; any Throwable from the call is swallowed so construction
        // continues.
        try {
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (ignored: Throwable) {
        }
    }

    override fun init(context: Context) {
        // Requests transient audio focus for media played inside web content.
        val audioManager = context.getSystemService<AudioManager>() as AudioManager

        // API 26 and later need an AudioFocusRequest, while older levels use the deprecated
        // listener-and-stream call; either way the returned grant is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).run {
                    setAudioAttributes(playbackAttributes)
                    // Focus may be granted late; setWillPauseWhenDucked(true) makes the system
                    // call the listener instead of ducking volume itself, and Handler() needs a
                    // Looper on the calling thread.
                    setAcceptsDelayedFocusGain(true)
                    setWillPauseWhenDucked(true)
                    setOnAudioFocusChangeListener(AudioFocusListener, Handler())
                    build()
                }

            audioManager.requestAudioFocus(focusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                AudioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            )
        }
    }

    override fun loadUrl(into: WebView, text: String) {
        // The text is not fetched: it is wrapped by getErrorText with false as its second argument
        // and loaded with no base or history URL.
        into.loadDataWithBaseURL(
            null,
            htmlConstants.getErrorText(text, false),
            "text/html",
            "UTF-8",
            null,
        )
    }

    override fun load(
        webView: WebView,
        options: WebViewOptions,
        onPageStarted: () -> Unit,
        onPageFinished: (() -> Unit)?,
        onPageError: (WebViewError) -> Unit,
        onReceivedError: (() -> Unit)?,
        onReceivedHttpAuthRequest: ((HttpAuthHandler) -> Unit)?,
    ) {
        // A container tagged "progress" by an earlier load is reused, so repeated loads do not
        // stack bars.
        val progressContainer = webView.findViewWithTag<ViewGroup>("progress")

        val progressBar = progressContainer?.let { ProgressBarHolder.from(it) } ?: run {
            if (!options.showProgress) {
                return@run null
            }

            val context = webView.context.applicationContext
            // With no inflater the result is null and the page loads without a bar, as when
            // showProgress is false.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.let {
                val newProgressContainer = it.inflate(R.layout.reusable_web_progress_bar, webView, false)
                webView.addView(newProgressContainer)
                val newProgressBar = ProgressBarHolder.from(newProgressContainer)
                // The tag lets the next load find this container.
                newProgressBar.container.tag = "progress"
                newProgressBar
            }
        }

        // Each load installs a new ChromeClient, each with its own file-pick event key.
        webView.webChromeClient = ChromeClient(
            progressBar = progressBar,
            options = options,
            eventBus = eventBus,
            androidUtil = androidUtil,
        )

        webView.webViewClient = LocalWebViewClient(
            log = log,
            webServer = webServer,
            localResources = WebViewAssetLoader.Builder()
                .setDomain("courses.example")
                .setHttpAllowed(false)
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(webView.context))
                .build(),
            settings = options,
            onLoadError = onPageError,
            onCommitVisible = { _, _ ->
                onReceivedError?.invoke()
            },
            onPageStarted = { _, _ ->
                onPageStarted()
            },
            onPageFinished = { _, _ ->
                onPageFinished?.invoke()
            },
            onHttpAuthRequest = { handler ->
                handler?.let { onReceivedHttpAuthRequest?.invoke(it) }
            },
        )

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = options.enableJavaScript
        webSettings.loadWithOverviewMode = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.domStorageEnabled = true
        webSettings.displayZoomControls = false
        // Zoom gestures and built-in zoom both follow supportZoom; displayZoomControls false keeps
        // the on-screen buttons hidden.
        webSettings.setSupportZoom(options.supportZoom)
        webSettings.allowFileAccess = false
        webSettings.useWideViewPort = options.useWideViewPort
        webSettings.setGeolocationEnabled(false)
        webSettings.setNeedInitialFocus(false)
        webSettings.loadsImagesAutomatically = true
        webSettings.builtInZoomControls = options.supportZoom
        // WebView calls ChromeClient.onCreateWindow only while multiple windows are supported.
        webSettings.setSupportMultipleWindows(options.supportMultipleWindows)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(options.supportMultipleWindows)
        // An empty string restores the default user agent.
        webSettings.userAgentString = when (options.modifyUserAgentString) {
            true -> UserAgent.userAgent.value
            else -> ""
        }
    }

    override fun reload(view: WebView) {
        // After destroy() this WebView cannot be used again, so showing content needs a new
        // instance.
        view.removeFromParent()
        view.destroy()
    }

    override fun setContainer(
        webView: WebView,
        into: ViewGroup,
        resizeOptions: ViewGroup.LayoutParams?,
    ) {
        // addView throws IllegalStateException for a child that still has a parent, so it is
        // detached first.
        webView.removeFromParent()
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0))

        when (resizeOptions) {
            // Without params, addView falls back to the container's default layout params.
            null -> into.addView(webView)
            else -> into.addView(webView, resizeOptions)
        }
    }
}
