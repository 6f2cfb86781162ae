/*
 * Runs after a ReadMoreTextView is measured. If the text plus the read-more link is taller than
 * the content area, it removes one visible line of text and pushes the link down by the overflow;
 * in every case it then finishes the layout.
 */
package app.player.ui

import android.view.View
import app.ext.getContentHeight
import app.ext.getVerticalPaddingAndMargins
import com.ixnolor.android.core.application.util.view.ReadMoreTextView

class ReadMoreLayoutRunnable(
    view: View,
    private val readMoreView: ReadMoreTextView
) : Runnable {

    override fun run() {
        val textHeight = ReadMoreTextView.getTextView(readMoreView).getMeasuredHeight()
        // Example: text 100 px tall and a link measured at 40 px with 10 px of vertical padding
        // and margins give 130. With a content height of 120, the text loses a line and the link
        // gets a top padding of 10.
        val totalHeight = (ReadMoreTextView.getReadMoreView(readMoreView).getMeasuredHeight() -
            ReadMoreTextView.getReadMoreView(readMoreView).getVerticalPaddingAndMargins() +
            textHeight).toFloat()

        if (totalHeight > readMoreView.getContentHeight()) {
            val textView = ReadMoreTextView.getTextView(readMoreView)
            textView.setMaxLines(textView.getMaxLines() - 1)

            val readMore = ReadMoreTextView.getReadMoreView(readMoreView)
            val overflow = (totalHeight - readMoreView.getContentHeight()).toInt()
            readMore.setPadding(
                readMore.getPaddingLeft(),
                overflow,
                readMore.getPaddingRight(),
                readMore.getPaddingBottom()
            )
        }

        ReadMoreTextView.finishLayout(readMoreView)
    }
}
