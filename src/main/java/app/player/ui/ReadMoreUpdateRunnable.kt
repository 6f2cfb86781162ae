/*
 * Decides whether a ReadMoreTextView shows its read-more link by comparing the text in its layout
 * with the full text.
 */
package app.player.ui

import android.view.View
import com.ixnolor.android.core.application.util.view.ReadMoreTextView

class ReadMoreUpdateRunnable(
    view: View,
    private val readMoreView: ReadMoreTextView,
    private val text: CharSequence?
) : Runnable {

    override fun run() {
        // A null layout or text, or any difference beyond letter case, counts as truncated;
        // forceReadMore shows the link even when the whole text fits.
        val layoutText = ReadMoreTextView.getTextView(readMoreView)?.getLayout()?.getText()?.toString()
        val textMatches = layoutText != null && layoutText.contentEquals(text, ignoreCase = true)
        val expanded = !textMatches || readMoreView.forceReadMore

        // Showing the link costs one line of text; for example, maxLines 4 leaves 3.
        ReadMoreTextView.getTextView(readMoreView).setMaxLines(
            if (expanded) readMoreView.maxLines - 1 else readMoreView.maxLines
        )

        ReadMoreTextView.getReadMoreView(readMoreView).setVisibility(if (expanded) View.VISIBLE else View.GONE)

        val readMore = ReadMoreTextView.getReadMoreView(readMoreView)
        // Resets the top padding that ReadMoreLayoutRunnable may have added, so each update starts
        // from zero.
        readMore.setPadding(
            readMore.getPaddingLeft(),
            0,
            readMore.getPaddingRight(),
            readMore.getPaddingBottom()
        )

        if (expanded) {
            // Truncated text goes on to onTextTruncated. A forced link on text that fits, and the
            // case with no link, both finish the layout directly.
            ReadMoreTextView.prepareReadMore(readMoreView)
            if (!textMatches) {
                ReadMoreTextView.onTextTruncated(readMoreView)
            } else {
                ReadMoreTextView.finishLayout(readMoreView)
            }
        } else {
            ReadMoreTextView.finishLayout(readMoreView)
        }
    }
}
