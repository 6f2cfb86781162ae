/*
 * A LinkMovementMethod that finds the clickable span under a touch itself and opens its target
 * through a LinkOpener, which defaults to LinkOpener.UnifiedViewerOpener. A span pressed at
 * ACTION_DOWN opens only if ACTION_UP lands on that same span, and touches that hit no span go to
 * the base class.
 */
package app.player.ui

import android.text.Spannable
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class SpanLinkMovementMethod(
    private val linkHandler: LinkOpener = LinkOpener.UnifiedViewerOpener
) : LinkMovementMethod() {

    /**
     * Holds the span pressed at the last ACTION_DOWN; it is cleared on ACTION_UP or ACTION_CANCEL
     * over a span.
     */
    private var activeSpan: ClickableSpan? = null

    companion object {
        fun findClickableSpan(view: TextView, spannable: Spannable, motionEvent: MotionEvent): ClickableSpan? {
            val coords = IntArray(2)
            view.getLocationOnScreen(coords)

            // Converts screen coordinates to layout coordinates: for example, rawX 300 with the
            // view's left edge at 100, a left padding of 20 and scrollX 0 gives 180.
            val textX = (motionEvent.getRawX() - coords[0]) - view.getTotalPaddingLeft() + view.getScrollX()
            val textY = (motionEvent.getRawY() - coords[1]) - view.getTotalPaddingTop() + view.getScrollY()

            val layout = view.getLayout()
            val line = layout.getLineForVertical(textY.toInt())

            val lineLeft = layout.getLineLeft(line)
            val lineRight = lineLeft + layout.getLineWidth(line)
            val lineTop = layout.getLineTop(line).toFloat()
            val lineBottom = layout.getLineBottom(line).toFloat()

            // Rejects touches outside the line's drawn text, because getOffsetForHorizontal would
            // otherwise snap to the nearest character and pick a span the finger is not on.
            if (lineLeft <= textX && textX <= lineRight && lineTop <= textY && textY <= lineBottom) {
                val offset = layout.getOffsetForHorizontal(line, textX)
                val spans = spannable.getSpans(offset, offset, ClickableSpan::class.java)
                return spans.getOrNull(0)
            }
            return null
        }
    }

    override fun onTouchEvent(view: TextView, spannable: Spannable, motionEvent: MotionEvent): Boolean {
        val clickableSpan = findClickableSpan(view, spannable, motionEvent)
        if (clickableSpan == null) {
            return super.onTouchEvent(view, spannable, motionEvent)
        }

        // Up and move events are consumed only while a span was pressed.
        val hadActiveSpan = activeSpan != null

        return when (motionEvent.action) {
            0 -> { // ACTION_DOWN
                activeSpan = clickableSpan
                true
            }
            1 -> { // ACTION_UP
                // Compares by identity, so lifting the finger on a different span, or with no
                // press recorded, opens nothing.
                if (activeSpan != null && clickableSpan === activeSpan) {
                    val text = view.text
                    val spanned = SpannedString.valueOf(text)

                    // A URLSpan gives its URL; any other clickable span gives the text it covers.
                    val url = if (clickableSpan is URLSpan) {
                        clickableSpan.getURL()
                    } else {
                        spanned.subSequence(
                            spanned.getSpanStart(clickableSpan),
                            spanned.getSpanEnd(clickableSpan)
                        ).toString()
                    }

                    linkHandler.openUri(url)
                }
                activeSpan = null
                // Reports the event as consumed only if a press had been recorded.
                hadActiveSpan
            }
            2 -> hadActiveSpan // ACTION_MOVE
            3 -> { // ACTION_CANCEL
                activeSpan = null
                super.onTouchEvent(view, spannable, motionEvent)
            }
            else -> super.onTouchEvent(view, spannable, motionEvent)
        }
    }
}
