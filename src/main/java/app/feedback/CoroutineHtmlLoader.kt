/*
 * Parses an HTML string into styled text for a TextView. Parsing runs on the IO dispatcher, and
 * each result is stored in a small cache keyed by image mode and text. When images are shown,
 * ImageGetter gives each image a LoadingDrawable placeholder right away, then loads, scales and
 * swaps in the bitmap after the view has been laid out. When images are hidden, each image is
 * replaced by a linked placeholder string. Both the text assignment and the image swaps go through
 * the caller's lifecycle scope.
 */
package app.feedback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.LruCache
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.util.ErrorReporter
import app.media.ImageLoader
import app.media.TextBinder
import app.util4.AppUtils.convertNewlinesToBr
import graphics.startAnimation
import graphics.stopAnimation
import com.ixnolor.android.application.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Implements TextBinder, using the injected ImageLoader for image fetches and ErrorReporter for
 * drawing failures.
 */
class CoroutineHtmlLoader(
        private val imageLoader: ImageLoader,
        private val log: ErrorReporter
) : TextBinder {

    private val spannedCache = LruCache<String, Spanned>(4)

    /**
     * Bind `html` to the `TextView`
     */
    override fun bind(
            html: String,
            into: TextView,
            showImages: Boolean,
            scope: LifecycleCoroutineScope,
            onLoaded: (() -> Unit)?,
            onImageLoaded: (() -> Unit)?
    ) {
        // Convert any newlines to breaks.
        val q = html.convertNewlinesToBr()

        // The image listener reads the view only through this reference, so a finished image load
        // does not keep the view reachable.
        val intoRef = WeakReference(into)

        val imageGetter = ImageGetter(imageLoader, scope, into, log).apply {
            // Runs after each image swap, so the TextView re-measures with the new drawable bounds
            // before onImageLoaded fires.
            listener = {
                intoRef.get()?.apply {
                    forceLayout()
                    requestLayout()
                    invalidate()
                    onImageLoaded?.invoke()
                }
            }
        }

        // Image mode is part of the key because the same HTML yields different spans in each mode;
        // for example "true:<b>a</b>" and "false:<b>a</b>" are separate entries.
        val cacheKey = "$showImages:$q"

        // Parse to HTML text, fetching any images.
        val spannedCoroutine = scope.async {
            // Holds up to four parsed results keyed by the image mode and the converted text. A hit
            // skips parsing and image requests.
            spannedCache[cacheKey] ?: withContext(Dispatchers.IO) {
                val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    HtmlCompat.fromHtml(
                            q!!,
                            HtmlCompat.FROM_HTML_MODE_COMPACT,
                            if (showImages) imageGetter else null,
                            null
                    )
                } else {
                    // Used only below API 24, where HtmlCompat's flags are not passed through.
                    @Suppress("DEPRECATION")
                    Html.fromHtml(q, if (showImages) imageGetter else null, null)
                }

                var result: Spanned = spanned

                // In text-only mode, each image span left by the parser is replaced by a tappable
                // placeholder.
                if (!showImages) {
                    val context: Context = into.context
                    val builder = SpannableStringBuilder(spanned)
                    // Each pass handles only the first span found and then queries again, because
                    // replace shifts the offsets of every later span.
                    while (true) {
                        val length = builder.length
                        val imageSpans: Array<ImageSpan> = builder.getSpans(
                                0, length,
                                ImageSpan::class.java
                        )
                        // The loop ends only when no ImageSpan remains, so it runs once per image.
                        if (imageSpans.isEmpty()) break

                        val first: ImageSpan = imageSpans.first()
                        val replaceValue: String =
                                context.getString(R.string.placeholder_view_image)
                        val replaceValueStart: Int = builder.getSpanStart(first)
                        val replaceValueEnd: Int = builder.getSpanEnd(first)

                        // The span is removed before the replace, so the placeholder text does not
                        // inherit the old image span.
                        builder.removeSpan(first)

                        builder.replace(
                                replaceValueStart, replaceValueEnd,
                                replaceValue
                        )

                        // The image's source URL becomes a link over exactly the placeholder
                        // characters. EXCLUSIVE_EXCLUSIVE keeps the link from growing if text is
                        // inserted at either edge.
                        builder.setSpan(
                                URLSpan(first.source),
                                replaceValueStart, replaceValueStart + replaceValue.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    result = builder
                }

                // Only results parsed on a miss are written here; a cache hit returns before this
                // block.
                spannedCache.put(cacheKey, result)

                result
            }
        }

        // Suspends until the lifecycle is at least CREATED, then waits for the parse, so the text
        // is never set on a destroyed host.
        scope.launchWhenCreated {
            into.text = spannedCoroutine.await()
            onLoaded?.invoke()
        }
    }

    /**
     * Hands the parser a placeholder drawable for each image at once and fills it in later from a
     * coroutine.
     */
    class ImageGetter(
            private val imageLoader: ImageLoader,
            private val lifecycleScope: LifecycleCoroutineScope,
            private val textView: TextView,
            private val log: ErrorReporter
    ) : Html.ImageGetter {

        /**
         * Called after a loaded bitmap has been installed; bind sets it to force a relayout.
         */
        var listener: suspend () -> Unit = {}

        /**
         * A 1x1 bitmap made on first use, shown whenever loading or scaling fails.
         */
        private val errorBitmap: Lazy<Bitmap> = lazy {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        /**
         * Read live at each use, so it is 0 until the TextView has been measured.
         */
        val viewWidth: Int get() = textView.width
        val lineHeight: Int get() = textView.lineHeight

        override fun getDrawable(url: String): Drawable? {
            // The returned drawable is the one the text span keeps; the bitmap is later swapped
            // into it rather than into the span.
            val loadingDrawable = LoadingDrawable(textView.context, null, log)

            val drawableRef = WeakReference(loadingDrawable)

            val thisRef = WeakReference(this)

            val pendingDrawable: Drawable? = ContextCompat.getDrawable(
                    textView.context,
                    R.drawable.loader_on_background
            )

            if (pendingDrawable != null) {
                // The spinner is offset by one line height. For example, with lineHeight 40 and a
                // 48-pixel spinner, it sits at y 40 to 88.
                @Suppress("DEPRECATION")
                pendingDrawable.setBounds(
                        0,
                        this.lineHeight,
                        pendingDrawable.intrinsicWidth,
                        pendingDrawable.intrinsicHeight + this.lineHeight
                )

                loadingDrawable.drawable = pendingDrawable

                // Reserves the view width and a line of padding above and below; with the numbers
                // above, the height is 40*2+48 = 128.
                @Suppress("DEPRECATION")
                loadingDrawable.setBounds(
                        0,
                        0,
                        this.viewWidth,
                        this.lineHeight * 2 + pendingDrawable.intrinsicHeight
                )

                pendingDrawable.startAnimation()
            }

            // Asynchronously load the image.
            val loadingCoroutine: Deferred<Bitmap> = lifecycleScope.async {
                // Any loader exception or null result falls back to the error bitmap, so this
                // Deferred always yields a bitmap.
                runCatching { imageLoader.loadBitmap(url) }.getOrNull() ?: errorBitmap.value
            }

            // Constrain the image to the view width.
            val constrainCoroutine: Deferred<Bitmap> = lifecycleScope.async(
                    start = if (this.viewWidth == 0) CoroutineStart.LAZY else CoroutineStart.DEFAULT
            ) {
                // When the view width is 0 this block is LAZY, so it first runs when the update
                // step awaits it after layout and sees the real width.
                val bitmap = loadingCoroutine.await()

                runCatching {
                    // Only wider images are scaled. For example, 1200x800 into a 600-pixel view
                    // gives aspectRatio 1.5 and a 600x400 bitmap, and a 300-pixel image stays as
                    // it is.
                    if (bitmap.width > this@ImageGetter.viewWidth && bitmap.height != 0) {
                        withContext(Dispatchers.IO) {
                            val width = this@ImageGetter.viewWidth
                            val aspectRatio = bitmap.width.toFloat() / bitmap.height
                            Bitmap.createScaledBitmap(bitmap, width, (width / aspectRatio).toInt(), true)
                        }
                    } else {
                        bitmap
                    }
                }.getOrNull() ?: this@ImageGetter.errorBitmap.value
            }

            // Swaps the final bitmap into the placeholder using the same line-height padding as
            // the spinner.
            val updateCoroutine: suspend CoroutineScope.() -> Unit = {
                val bitmap: Bitmap = constrainCoroutine.await()

                val loadingDrawable: LoadingDrawable? = drawableRef.get()

                val imageGetter: ImageGetter? = thisRef.get()

                // If either object has been freed, then the animation does not need running.
                if (loadingDrawable != null && imageGetter != null) {
                    // Stop the animation.
                    loadingDrawable.drawable?.stopAnimation()

                    val drawable = BitmapDrawable(imageGetter.textView.context.resources, bitmap)

                    @Suppress("DEPRECATION")
                    drawable.setBounds(
                            0,
                            imageGetter.lineHeight,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight + imageGetter.lineHeight
                    )

                    // Replacing the inner drawable changes what the span draws without changing
                    // the span itself.
                    loadingDrawable.drawable = drawable
                    @Suppress("DEPRECATION")
                    loadingDrawable.setBounds(
                            0,
                            0,
                            imageGetter.viewWidth,
                            imageGetter.lineHeight * 2 + drawable.intrinsicHeight
                    )

                    // Invalidate the view.
                    imageGetter.textView.apply { text = text }

                    // Trigger an asynchronous layout, so the image is displayed at an
                    // appropriate size.
                    imageGetter.listener.invoke()
                }
            }

            // If the view is laid-out, launch the coroutine now. Otherwise, wait until it's
            // laid-out.
            lifecycleScope.launch {
                // Updating before layout would read stale or zero sizes, so the update waits for a
                // completed layout with no pending request.
                if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested) {
                    lifecycleScope.launch(block = updateCoroutine)
                } else {
                    // doOnNextLayout runs its action once, after the next layout pass.
                    textView.doOnNextLayout {
                        lifecycleScope.launch(block = updateCoroutine)
                    }
                }
            }

            // Returned before any loading finishes; the parser keeps this object and the
            // coroutines update it later.
            return loadingDrawable
        }

        /**
         * This is a very simple drawable that just draws whatever drawable you call `setDrawable`
         * with.
         */
        class LoadingDrawable(
                context: Context,
                drawable: Drawable? = null,
                private val log: ErrorReporter
        ) : BitmapDrawable(context.resources, null as Bitmap?) {

            /**
             * Inner drawable that is actually painted; it keeps its own bounds, which are offset
             * inside this drawable's reserved area.
             */
            var drawable: Drawable? = null

            /**
             * Delegates to the inner drawable and draws nothing while it is null.
             */
            override fun draw(canvas: Canvas) {
                try {
                    drawable?.apply {
                        draw(canvas)
                    }
                } catch (throwable: Throwable) {
                    // Drawing errors are reported rather than rethrown, so one bad image does not
                    // break drawing of the whole text.
                    log.reportException(throwable)
                }
            }
        }
    }
}
