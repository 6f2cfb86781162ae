/*
 * Plays a YouTube video in a WebView that the view model keeps while fragment views come and go.
 * onViewStateRestored attaches that WebView to each new layout and, on the first pass only,
 * registers a load callback and loads a generated player page; onDestroyView detaches it again.
 * The player controls and unit hooks drive the page through WebView pause and resume, reload, and
 * JavaScript calls to unitIsDisplayed and unitIsSuspended. Playback starts only after the page
 * reports the player ready and the fragment has called unitIsDisplayed, in either order.
 */
package app.valtebex

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.WebViewHost
import app.media.WebViewOptions
import app.unit2.UnitFragment
import util.postOnMainThread
import util.removeFromParent
import android.webkit.WebView
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentValteBexBinding
import com.ixnolor.android.core.application.util.view.UniversalVideoPlayerView
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class YoutubeUnitFragment : UnitFragment(R.layout.fragment_unit_youtube), UniversalVideoPlayerView.VideoPlayerControls {

    /**
     * Set to true only in the load callback in onViewStateRestored, so playIfDisplayed does
     * nothing before then.
     */
    private var unitDisplayed = false

    private val binding by FragmentViewBindingDelegate(this, FragmentValteBexBinding::bind)

    val viewModel: YoutubeViewModel by viewModel()
    override fun getState() = viewModel

    private val webViewUtil: WebViewHost by inject()

    override fun getCurrentPosition(): Int {
        return 1
    }

    override fun displayUnit() {
        super.displayUnit()
        // Has no effect until the load callback has set unitDisplayed.
        playIfDisplayed()
    }

    fun isReady(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the view-model-owned WebView so the next view this fragment creates can take it
        // as a child.
        viewModel.state.webView?.removeFromParent()
    }

    override fun onDismiss() {

    }

    /**
     * The WebView is paused before the superclass work, while onResume resumes it after.
     */
    override fun onPause() {
        viewModel.state.webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.state.webView?.onResume()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The retained WebView is added to the new root, filling its width at 16:9 and pinned to
        // the top by the zero vertical bias.
        viewModel.state.webView?.let { webView ->
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
            params.apply {
                topToTop = binding.root.id
                bottomToBottom = binding.root.id
                startToStart = binding.root.id
                endToEnd = binding.root.id
                verticalBias = 0f
                dimensionRatio = "16:9"
            }
            webViewUtil.setContainer(webView, binding.root, params)
            // hasLoaded lives in the view model, so a recreated view skips registering the
            // callback and reloading the page.
            if (!viewModel.state.hasLoaded) {
                // The callback holds the fragment weakly so the retained WebView does not leak it
                val unitRef = WeakReference(this)
                webViewUtil.load(
                    webView,
                    WebViewOptions(lockToHost = true, supportMultipleWindows = false),
                    { unitRef.get()?.run {
                        beginSession()
                        unitDisplayed = true
                        playIfDisplayed()
                    } },
                    onError = IgnoreUnitEvent
                )
                loadPlayerHtml()
                viewModel.state.hasLoaded = true
            }
        }
    }

    /**
     * play and pause resume or pause the whole WebView rather than calling the player's
     * JavaScript.
     */
    override fun play() {
        viewModel.state.webView?.onResume()
    }

    override fun pause(keepPaused: Boolean) {
        viewModel.state.webView?.onPause()
    }

    override fun setSourceUrl(videoUrl: String) {
        // With a null unitInfo the new id is dropped, and loadPlayerHtml then finds no id and
        // loads nothing.
        viewModel.state.unitInfo?.videoId = videoUrl
        loadPlayerHtml()
    }

    override fun stop() {
        // stop reloads the WebView through the shared host instead of stopping the player.
        viewModel.state.webView?.let(webViewUtil::reload)
    }

    override fun suspendUnit() {
        super.suspendUnit()
        // The page script clears its displayed flag and stops the video, so a later
        // unitIsDisplayed call with autoplay starts it again.
        viewModel.state.webView?.evaluateJavascript("unitIsSuspended()", null)
    }

    override fun getSourceUrl(): String? {
        return viewModel.state.unitInfo?.videoId
    }

    /**
     * Builds the player page from unitInfo and loads it; with no unitInfo or an empty videoId
     * nothing happens. autoPlay becomes the string "1" or "0" in the script, so with autoPlay true
     * the video starts when onReady and unitIsDisplayed have both run, whichever comes second;
     * onReady ignores repeat calls. The page's onStateChange also resumes playback when the player
     * pauses while the screen orientation angle differs from the one at the last state change.
     */
    private fun loadPlayerHtml() {
        val videoId = viewModel.state.unitInfo?.videoId ?: ""
        if (videoId.isEmpty()) {
            return
        }
        val autoPlay = (viewModel.state.unitInfo?.autoPlay ?: false)
        val fullscreen = 1
        viewModel.state.webView?.loadHtmlContent(
            """
<!DOCTYPE html>
<html>
<head>
    <meta name="viewport" content="width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no" />
    <style>
        html, body { margin: 0; padding: 0; width: 100%; height: 100%; background-color: #000000; }
    </style>
</head>
<body>
    <div id="player" style="display:none"></div>
    <script src="https://www.youtube.com/iframe_api"></script>
    <script>
    var player;
    var error = false;
    var autoPlay = "${if (autoPlay) "1" else "0" }"; 
    YT.ready(function() {
        player = new YT.Player('player', {
          "playerVars" : {
            "autoplay" : autoPlay,
            "modestbranding" : "1",
            "fs" : "$fullscreen",
            "rel" : "0",
            "showinfo" : "0",
            "playsinline" : "1",
            "iv_load_policy" : "0"
          },
          "events" : {
            "onReady" : "onReady",
            "onStateChange" : "onStateChange"
          },
          "width" : "100%",
          "height" : "100%",
          "videoId" : "$videoId"
        });
    });

    var isUnitDisplayed = false;
    var onReadyCalled = false;
    function onReady(event) {
        if (onReadyCalled) { return; }
        onReadyCalled = true;
        document.getElementById('player').style.display = 'block';
        if (autoPlay == "1" && isUnitDisplayed) {
            player.playVideo();
        }
    }

    function unitIsDisplayed() {
        isUnitDisplayed = true;
        if (onReadyCalled && autoPlay == "1") {
            player.playVideo();
        }
    }
    
    function unitIsSuspended() {
        isUnitDisplayed = false;
        player.stopVideo();
    }

    var previousState;
    var previousAngle = window.screen.orientation.angle;
    function onStateChange(event) {
        if (
            (event.data == YT.PlayerState.PAUSED && event.data != previousState) 
            && previousAngle != window.screen.orientation.angle
        ) {
            player.playVideo();
        }

        previousState = event.data;
        previousAngle = window.screen.orientation.angle
    }
    </script>
</body>
</html>""".trimIndent().replace("#", "%%23")
        )
    }

    private fun playIfDisplayed() {
        // Needs the load callback to have run and the view model's lifecycleState to equal 2; the
        // JavaScript call is posted to the main thread, where WebView calls must run.
        if (unitDisplayed && viewModel.lifecycleState == 2) {
            postOnMainThread {
                viewModel.state.webView?.evaluateJavascript("unitIsDisplayed()", null)
            }
        }
    }

    companion object
}

/**
 * Loads the player page from the YouTube origin, which the iframe API expects; "%%23" in the page
 * stands for "#".
 */
private fun WebView.loadHtmlContent(html: String) =
    loadDataWithBaseURL("https://www.youtube.com", html.replace("%%23", "#"), "text/html", "UTF-8", null)
