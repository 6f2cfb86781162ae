/*
 * Shows content text capped at maxLines, together with a read-more label. Size, colors, texts and
 * maxLines come from styled attributes read in init. Setting the text through the private property
 * schedules a one-shot pre-draw runnable, which runs once the text has been laid out. The
 * companion functions give those runnables access to the private views and to three helpers. The
 * helpers pad the label down by the number of unused lines, schedule a layout pass on the label,
 * and schedule ShowViewRunnable while the view is not visible.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBindings
import com.ixnolor.android.application.R
import databinding.ReadMoreTextViewBinding
import app.player.ui.ReadMoreLayoutRunnable
import app.player.ui.ReadMoreUpdateRunnable
import app.player.ui.ShowViewRunnable

class ReadMoreTextView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ReadMoreTextViewBinding
    private var expanded = false
    /**
     * The setter assigns the text first and then registers a listener that runs once before the
     * next draw, when the new line count is known.
     */
    private var text: CharSequence
        get() = textViewContent.text
        set(value) {
            textViewContent.text = value
            OneShotPreDrawListener.add(textViewContent, ReadMoreUpdateRunnable(textViewContent, this, value))
        }
    /**
     * The initializer assigns the field without calling the setter. The content view therefore
     * gets its maxLines only when init assigns it.
     */
    var maxLines = DEFAULT_MAX_LINES
        set(max) {
            field = max
            textViewContent.maxLines = max
        }
    /** Read-more is shown whatever the text's length: the last [setExpandableText] asked for it. */
    val forceReadMore get() = expanded
    /**
     * Both getters go through binding, which is assigned in init, so they are usable only after
     * that point.
     */
    private val textViewContent: AppCompatTextView
        get() = binding.textContent
    private val textViewReadMore: TextView
        get() = binding.textReadMore

    init {

        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_read_more_text_view, this, false
        )
        addView(view)
        binding = ReadMoreTextViewBinding(
            view as ConstraintLayout,
            view.requireChildView(R.id.text_content),
            view.requireChildView(R.id.text_read_more)
        )

        // The TypedArray is recycled in finally, so it is released even if one of the lookups
        // throws.
        val styled = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ReadMoreTextView, INITIAL_VALUE, INITIAL_VALUE
        )
        try {
            // The same size, either the attribute's value or the dimension text_small, is applied
            // to both the content and the label.
            val defaultTextSize = styled.resources.getDimensionPixelSize(R.dimen.text_small)
            val contentTextSize =
                styled.getDimensionPixelSize(R.styleable.ReadMoreTextView_textSize, defaultTextSize)
            textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize.toFloat())
            textViewReadMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize.toFloat())
            // A color is applied only when its attribute is present; otherwise the color from the
            // layout is kept.
            val contentColor = styled.getColorStateList(R.styleable.ReadMoreTextView_textColor)
            if (contentColor != null) {
                textViewContent.setTextColor(contentColor)
            }
            val readMoreColor =
                styled.getColorStateList(R.styleable.ReadMoreTextView_readMoreColor)
            if (readMoreColor != null) {
                textViewReadMore.setTextColor(readMoreColor)
            }
            val contentText = styled.getString(R.styleable.ReadMoreTextView_text)
            // This assigns the content view directly, bypassing the text property, so no pre-draw
            // runnable is scheduled for the initial text.
            textViewContent.text = contentText
            val readMoreText = styled.getString(R.styleable.ReadMoreTextView_readMoreText)
            textViewReadMore.text = readMoreText
            // This goes through the maxLines setter, so the content view receives the value.
            maxLines = styled.getInteger(R.styleable.ReadMoreTextView_maxLines, DEFAULT_MAX_LINES)
        } finally {
            styled.recycle()
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
        private const val DEFAULT_MAX_LINES = 4
        fun getTextView(view: ReadMoreTextView) = view.textViewContent
        fun getReadMoreView(view: ReadMoreTextView) = view.textViewReadMore
        fun prepareReadMore(view: ReadMoreTextView) = view.adjustPadding()
        fun onTextTruncated(view: ReadMoreTextView) = view.updateLayout()
        fun finishLayout(view: ReadMoreTextView) = view.postPreDrawIfHidden()
        private fun <T : View> View.requireChildView(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(id)}"
            )

        /**
         * The padding changes only when the text uses fewer lines than allowed; otherwise it is
         * left untouched. For example, with maxLines 4, 2 lines and a line height of 40 px, the
         * label gets a top padding of 40 × 2 = 80 px.
         */
        private fun ReadMoreTextView.adjustPadding() {
            if (textViewContent.maxLines > textViewContent.lineCount) {
                val lineCount = textViewContent.lineCount
                val readMoreLinesDelta = textViewContent.maxLines - lineCount
                val lineHeight = textViewContent.lineHeight
                val paddingTopDelta = lineHeight * readMoreLinesDelta
                textViewReadMore.updatePadding(top = paddingTopDelta)
            }
        }

        private fun ReadMoreTextView.updateLayout() {
            val textView = textViewReadMore
            // The runnable runs once, before the label's next draw.
            OneShotPreDrawListener.add(textView, ReadMoreLayoutRunnable(textView, this))
        }

        private fun ReadMoreTextView.postPreDrawIfHidden() {
            // Nothing is scheduled when the view is already VISIBLE.
            if (visibility != View.VISIBLE) {
                OneShotPreDrawListener.add(this, ShowViewRunnable(this, this))
            }
        }
    }

    fun setExpandableText(text: String, expanded: Boolean) {
        // The call is skipped when neither value changed, so no redundant pre-draw listener is
        // added. expanded is assigned before text, so the runnable scheduled by the text setter
        // already sees the new forceReadMore value.
        if (this.text != text || this.expanded != expanded) {
            this.expanded = expanded
            this.text = text
        }
    }

}
