/*
 * Shows an HTML string either as text in a TextView, bound through the injected TextBinder, or in
 * a WebView kept in the webViewState of a QuestionWebViewController found through the enclosing
 * fragment. The mode and html setters, the height limit and the scroll and link flags record their
 * new value and call scheduleRender. scheduleRender posts to the main thread and, once the view is
 * attached, applies the height limit and then either sets up and loads the web view or binds the
 * text. updateLayout sizes the visible child to the smaller of the height limit and the measured
 * content height, and a short tap can switch between the limit and no limit. Callbacks handed to
 * helpers hold the view only through a WeakReference.
 */
package com.ixnolor.android.core.application.ui.questions

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.viewbinding.ViewBindings
import ui.binding.FrameLabelBinding
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView.DisplayMode.TEXT_VIEW
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView.DisplayMode.WEB_VIEW
import androidx.lifecycle.lifecycleScope
import app.web.loadHtmlContent
import app.questions.ExpandableHtmlCollapseAction
import app.questions.ExpandableHtmlExpandAction
import app.questions.ExpandableHtmlHeightListener
import app.questions.NoOpItemConsumer
import app.questions.QuestionWebViewController
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.postOnMainThread
import util.removeFromParent
import views.findLifecycleOwner
import app.media.TextBinder
import app.media.WebViewHost
import app.media.WebViewOptions
import app.webview.ResizableWebView
import kotlin.math.sqrt
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class ExpandableHtmlView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Only WEB_VIEW takes the web view path; TEXT_VIEW and TEXT_VIEW_NO_IMAGES both use the label,
     * and the text binder is told whether the mode is exactly TEXT_VIEW.
     */
    enum class DisplayMode {
        TEXT_VIEW, WEB_VIEW,TEXT_VIEW_NO_IMAGES
    }

    /**
     * The first access inflates the layout and adds it as a child, so whatever touches binding
     * first, such as the html setter or setTextAppearance in init, also attaches the content; a
     * layout without R.id.text throws here.
     */
    private val binding by lazy {
        val root = LayoutInflater.from(context).inflate(R.layout.reusable_expandable_html_view, this, false)
        addView(root)
        val textId = R.id.text
        val text = ViewBindings.findChildViewById<TextView>(root, textId)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(textId))
        FrameLabelBinding(root as FrameLayout, text)
    }
    /**
     * Looked up lazily through the fragment, so this is null until the view sits inside a
     * fragment, and every web view step is then skipped through the safe calls.
     */
    private val viewModelDelegate = ViewModelDelegate()
    private val viewModel by viewModelDelegate
    private val webViewUtil by inject<WebViewHost>()
    private val htmlLoader by inject<TextBinder>()

    /**
     * Each entry is passed to addJavascriptInterface, with its value as the name, just before HTML
     * is loaded; keys are weakly held, so an entry drops out once nothing else references the
     * object.
     */
    val javascriptInterfaces = WeakHashMap<Any, String>()

    var mode = TEXT_VIEW
        set(value) {
            if (field == value) return
            field = value
            // Clearing both the populated flag and initialRenderDone makes the next render load
            // the HTML again on whichever path the new mode uses.
            viewModel?.webViewState?.hasPopulatedWebView = false
            initialRenderDone = false
            scheduleRender()
        }

    var html = ""
        set(value) {
            if (field == value) return
            field = value
            if (mode == TEXT_VIEW) {
                // In TEXT_VIEW the raw string is shown at once; the bind in scheduleRender later
                // replaces it.
                binding.label.text = value
            }
            viewModel?.webViewState?.hasPopulatedWebView = false
            initialRenderDone = false
            scheduleRender()
        }

    /**
     * -2 means no limit; updateLayout passes it on as a height, where it matches WRAP_CONTENT,
     * while -1 would match MATCH_PARENT. lastMaxHeight keeps the last limit so a tap can bring it
     * back.
     */
    private var maxHeight = -2
    private var lastMaxHeight = -2
    private var scrollable = true
    private var textScrollable = true
    private var touchStartX = 0f
    private var touchStartY = 0f

    private var initialRenderDone = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    var handleLinks = true
        set(value) {
            if (field == value) return
            field = value
            scheduleRender()
        }

    var enableTapToExpandContract = false
        set(value) {
            field = value
            // The listener does nothing; the toggle itself happens in dispatchTouchEvent.
            if (value) setOnClickListener { } else setOnClickListener(null)
        }

    var showWebViewProgress = true

    var onHeightChanged: (() -> Unit)? = null

    var onHtmlFinishedRendering: ((WebView) -> Unit)? = null

    var onPageCommitVisible: ((WebView) -> Unit)? = null

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ExpandableHtmlView,
            0, 0
        )
        try {
            // Load attributes
            val modeOrdinal = typedArray.getInt(R.styleable.ExpandableHtmlView_mode, -1)
            // A missing attribute (-1) or an ordinal past the enum keeps the default TEXT_VIEW.
            if (modeOrdinal > -1 && modeOrdinal < DisplayMode.values().size) {
                mode = DisplayMode.values()[modeOrdinal]
            }

            val html = typedArray.getString(R.styleable.ExpandableHtmlView_html)
            if (html != null) this.html = html

            var maxHeight: Int
            // If the attribute cannot be read as an integer, it is read again as a pixel dimension
            // with 0 as the default.
            try {
                maxHeight = typedArray.getInt(R.styleable.ExpandableHtmlView_max_height, -2)
            } catch (ignore: Throwable) {
                maxHeight = typedArray.getDimensionPixelSize(
                    R.styleable.ExpandableHtmlView_max_height,
                    0
                )
            }
            setMaxHeight(maxHeight)
            // Any value below -1 is treated as no limit.
            if (this.maxHeight < -1) setMaxHeight(-2)

            setScrollable(
                typedArray.getBoolean(
                    R.styleable.ExpandableHtmlView_scrollable,
                    true
                )
            )

            handleLinks = typedArray.getBoolean(
                R.styleable.ExpandableHtmlView_handle_links,
                true
            )

            enableTapToExpandContract = typedArray.getBoolean(
                R.styleable.ExpandableHtmlView_enable_tap_to_expand_contract,
                false
            )

            showWebViewProgress = typedArray.getBoolean(
                R.styleable.ExpandableHtmlView_show_web_view_progress,
                false
            )

            val textStyle = typedArray.getResourceId(R.styleable.ExpandableHtmlView_text_style, 0)
            TextViewCompat.setTextAppearance(binding.label, textStyle)

        } finally {
            typedArray.recycle()
        }
    }

    /**
     * lastMaxHeight is updated before the equality check and keeps the old value only when the old
     * value is -2. Example: the limit is 300 and the call sets -2, so lastMaxHeight becomes 300; a
     * later call with 300 leaves lastMaxHeight at 300 and restores the limit.
     */
    private fun setMaxHeight(maxHeight: Int) {
        // Remember the last limited height so that toggling can restore it
        lastMaxHeight = if (this.maxHeight == -2) lastMaxHeight else this.maxHeight

        if (this.maxHeight.equals(maxHeight)) return

        this.maxHeight = maxHeight
        scheduleRender()
    }

    /**
     * The event always goes on to super; this only watches for a short tap. Example: a finger that
     * moves 3 px across and 4 px down covers sqrt(9 + 16) = 5 px, which counts as a tap when the
     * slop is at least 5.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (enableTapToExpandContract) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = ev.rawX
                    touchStartY = ev.rawY
                }
                MotionEvent.ACTION_UP -> {
                    val deltaY = ev.rawY - touchStartY
                    val deltaX = ev.rawX - touchStartX
                    val movementDistance = sqrt(deltaX * deltaX + deltaY * deltaY)

                    if (movementDistance <= touchSlop) {
                        // In WEB_VIEW every tap counts as a span hit, so taps never toggle there.
                        // In text modes the touch point is moved into layout coordinates by
                        // removing the padding and adding the scroll offset, and a ClickableSpan
                        // at that offset leaves the tap to the link.
                        val clickedClickableSpan = when (mode) {
                            WEB_VIEW -> true
                            // The span under the touch, found as SpanLinkMovementMethod does.
                            else -> (binding.label.layout?.let { layout ->
                                val line = layout.getLineForVertical(ev.y.toInt() - binding.label.totalPaddingTop + binding.label.scrollY)
                                val offset = layout.getOffsetForHorizontal(line, ev.x - binding.label.totalPaddingLeft + binding.label.scrollX)
                                SpannableString.valueOf(binding.label.text).getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
                            } != null)
                        }
                        if (!clickedClickableSpan) {
                            toggleMaxHeight()
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun toggleMaxHeight() {
        // With no earlier limit lastMaxHeight is still -2, so setMaxHeight returns early and a tap
        // changes nothing.
        if (maxHeight == -2) {
            setMaxHeight(lastMaxHeight)
        } else {
            setMaxHeight(-2)
        }
    }

    /**
     * The height of the whole content, whatever the current clipped size. For a web view it is
     * contentHeight times scale (400 × 2.5 gives 1000), or 0 when there is none. For text a fresh
     * StaticLayout is built at the label's current width with its paint.
     */
    val contentHeight: Int
        get() {
            return if (mode == WEB_VIEW) {
                val webView = viewModel?.webViewState?.webView
                webView?.run {
                    (contentHeight * webView.scale).toInt()
                } ?: 0
            } else {
                val layout =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StaticLayout.Builder.obtain(
                            binding.label.text, 0, binding.label.length(),
                            binding.label.paint, binding.label.width
                        ).build()
                    } else {
                        @Suppress("DEPRECATION")
                        StaticLayout(
                            binding.label.text, binding.label.paint,
                            binding.label.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
                        )
                    }

                layout.height
            }
        }

    val webView: WebView?
        get() = viewModel?.webViewState?.webView

    fun applyMaxHeight(maxHeight: Int) {
        setMaxHeight(maxHeight)
        updateLayout()
    }

    fun updateLayout() {
        if (!isAttachedToWindow) return

        val contentHeight = contentHeight

        // This is the smaller of the two: a limit of 300 with content of 500 gives 300, and
        // content of 200 gives 200; a -2 limit always wins and becomes a wrap-content height.
        val newLayoutHeight = if (maxHeight <= contentHeight) maxHeight else contentHeight

        val verticalScrollbarEnabled = newLayoutHeight <= contentHeight && scrollable
        textScrollable = verticalScrollbarEnabled
        binding.label.isVerticalScrollBarEnabled = verticalScrollbarEnabled
        updateMovementMethod()

        // The new size goes to the web view or the label, never to this frame.
        if (width != layoutParams.width || height != newLayoutHeight) {
            if (mode == WEB_VIEW) {
                webView?.layoutParams = LayoutParams(layoutParams.width, newLayoutHeight)
            } else {
                binding.label.layoutParams = LayoutParams(layoutParams.width, newLayoutHeight)
            }
        }
    }

    private fun updateMovementMethod() {
        binding.label.movementMethod = if (handleLinks) {
            // Android's link handling: SpanLinkMovementMethod waits for LinkOpener (file viewer).
            LinkMovementMethod.getInstance()
        } else if (textScrollable) {
            ScrollingMovementMethod()
        } else {
            null
        }
    }

    /**
     * Posting defers the work, so several setter calls in init each post their own render. A
     * render that runs while detached does nothing, and onAttachedToWindow schedules another.
     */
    private fun scheduleRender() {
        postOnMainThread {
            if (!isAttachedToWindow) return@postOnMainThread

            applyMaxHeight(maxHeight)

            val useWebView = mode == WEB_VIEW

            binding.label.isVisible = useWebView.not()

            if (useWebView) {
                setupWebView(this)

                val state = viewModel?.webViewState
                // The populated flag lives in the view model state, so an existing web view is not
                // reloaded. Changing mode or HTML clears the flag so the HTML loads again.
                val alreadyPopulated = state?.hasPopulatedWebView ?: false

                // Empty HTML is never loaded and leaves the flag false, so setting HTML later
                // still triggers a load.
                if (alreadyPopulated.not() && html.isNotEmpty()) {
                    for ((key, value) in javascriptInterfaces) {
                        webView?.addJavascriptInterface(key, value)
                    }
                    viewModel?.webViewState?.webView?.let { webView ->
                        webView.loadHtmlContent(html)
                    }
                    viewModel?.webViewState?.hasPopulatedWebView = true
                }
            } else {
                updateMovementMethod()
                // The text path binds once per mode or HTML change, and only when a lifecycle owner is found. Without
                // one, the next render tries again.
                if (!initialRenderDone) {
                    // The text path only detaches the web view; the instance stays in the view
                    // model state for a later switch back.
                    destroyWebView(this)

                    val viewRef = WeakReference(this)

                    val textView: TextView = binding.label

                    val lifecycleOwner = findLifecycleOwner()
                    if (lifecycleOwner != null) {
                        // The first callback runs refreshWebView through the weak reference, so a
                        // view that has been collected is skipped.
                        htmlLoader.bind(
                            html,
                            textView,
                            mode == TEXT_VIEW,
                            lifecycleOwner.lifecycleScope,
                            { viewRef.get()?.let { refreshWebView(it) } },
                            ExpandableHtmlRefreshTask(viewRef)
                        )
                        updateLayout()
                        initialRenderDone = true
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleRender()
    }

    fun setScrollable(scrollable: Boolean) {
        if (this.scrollable == scrollable) return
        this.scrollable = scrollable
        scheduleRender()
    }

    /**
     * The controller is cached once found. A failed findFragment is caught and nothing is cached,
     * so each access tries again until a fragment is reachable.
     */
    class ViewModelDelegate : ReadOnlyProperty<ViewGroup, QuestionWebViewController?> {

        private var cachedViewModel: QuestionWebViewController? = null

        override fun getValue(thisRef: ViewGroup, property: KProperty<*>): QuestionWebViewController? {
            if (cachedViewModel == null) {
                val fragment = try {
                    thisRef.findFragment<Fragment>()
                } catch (ignore: Throwable) {
                    null
                }

                cachedViewModel = fragment?.let {
                    it.getViewModel<QuestionWebViewController>()
                }
            }

            return cachedViewModel
        }
    }


    companion object {

        private fun viewModel(view: ExpandableHtmlView) = view.viewModel

        private fun destroyWebView(view: ExpandableHtmlView) {
            viewModel(view)?.webViewState?.webView?.let { webView ->

                webView.removeFromParent()
            }
        }

        /**
         * A ResizableWebView is created with the application context only when the state holds
         * none. It is then detached from any earlier parent and put into this view's container,
         * and its load, collapse, ready and size-change callbacks each get a weak reference to
         * this view.
         */
        private fun setupWebView(view: ExpandableHtmlView) {
            if (viewModel(view)?.webViewState?.webView == null) {
                viewModel(view)?.webViewState?.apply {
                    webView = ResizableWebView(view.context.applicationContext, null, 0)
                }
                viewModel(view)?.webViewState?.webView?.apply {
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            }

            viewModel(view)?.webViewState?.webView?.let {  webView ->

                webView.removeFromParent()

                webView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                val viewRef = WeakReference(view)
                view.webViewUtil.setContainer(webView, view.binding.container)

                view.webViewUtil.load(webView,
                    WebViewOptions(showProgress = view.showWebViewProgress),
                    ExpandableHtmlCollapseAction(viewRef),
                    onError = NoOpItemConsumer,
                    onReady = ExpandableHtmlExpandAction(viewRef)
                )

                webView.onSizeChangedListener = ExpandableHtmlHeightListener(viewRef)

                view.updateLayout()
            }
        }

        /**
         * Uses the same height rule as updateLayout. When scrolling is off, a touch listener that
         * returns true consumes every touch on the web view.
         */
        fun updateScrollbar(view: ExpandableHtmlView) {
            if (view.isAttachedToWindow) {
                val contentHeight = view.contentHeight
                val layoutHeight = if (view.maxHeight <= contentHeight) view.maxHeight else contentHeight

                viewModel(view)?.webViewState?.webView?.let { webView ->
                    webView.isVerticalScrollBarEnabled =
                        layoutHeight <= contentHeight && view.scrollable

                    if (view.scrollable.not()) {
                        // Disable scrolling in WebViews
                        webView.setOnTouchListener { _, _ -> true }
                    } else {
                        webView.setOnTouchListener(null)
                    }
                }
            }
        }

        /**
         * The web view is hidden and shown again within the same call. The layout is then
         * recomputed and onHtmlFinishedRendering fires, but only when a web view exists.
         */
        fun refreshWebView(view: ExpandableHtmlView) {
            viewModel(view)?.webViewState?.webView?.let {  webView ->
                webView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                view.updateLayout()
                view.onHtmlFinishedRendering?.invoke(webView)
            }
        }

        /**
         * onPageCommitVisible is called only when the view model holds a web view.
         */
        fun notifyPageCommitVisible(view: ExpandableHtmlView) {
            viewModel(view)?.webViewState?.webView?.let { webView ->
                view.onPageCommitVisible?.invoke(webView)
            }
        }
    }
}
