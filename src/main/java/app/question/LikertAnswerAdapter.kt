/*
 * Shows the answers of a likert question as a stepper of circles joined by lines, laid out
 * horizontally or vertically, and tracks which answer is selected. onCreateViewHolder picks the
 * holder type from layoutType. onBindViewHolder marks each position as first, middle or last, so
 * bindViews can hide the outer connecting lines. A tap updates selectedPosition, redraws the old
 * and new rows and emits the position on selectionFlow. Answer text comes from answerLabels when
 * that map has the answer's value, and from the raw value otherwise.
 */
package app.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.course2.AnswerField
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ui.binding.ItemQuestionLikertAnswerHorizontalBinding
import ui.binding.ItemQuestionLikertAnswerVerticalBinding

/**
 * A [RecyclerView.Adapter] for likert scale question answers with selection handling.
 */
class LikertAnswerAdapter(
    private val answers: List<AnswerField>,
    private var selectedPosition: Int,
    private val layoutType: Int,
    private val itemWidth: Int,
    private val answerLabels: Map<String, String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    init {
        // Scroll state is restored only once answers exist.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * Kept private so that only tap handling can push positions; outside code gets the read-only
     * selectionFlow.
     */
    private val selectionEvents = PublishSubject.create<Int>()

    /**
     * A flow of selected answer positions.
     */
    val selectionFlow: Observable<Int> = selectionEvents.hide()

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val answer = answers.getOrNull(position) ?: return
        // With five answers, position 0 is FIRST, 4 is LAST and 1 to 3 are MIDDLE. With a single
        // answer, position 0 matches FIRST before LAST is tested, so its start line stays hidden
        // and its end line shows.
        val answerPosition: AnswerPosition =
            when (position) {
                0 -> AnswerPosition.FIRST
                itemCount - 1 -> AnswerPosition.LAST
                else -> AnswerPosition.MIDDLE
            }
        (holder as AnswerViewHolder).bind(answer, position, answerPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any layoutType other than LinearLayoutManager.HORIZONTAL gets the vertical layout.
        return if (layoutType == LinearLayoutManager.HORIZONTAL) {
            val binding = ItemQuestionLikertAnswerHorizontalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            HorizontalAnswerViewHolder(binding)
        } else {
            val binding = ItemQuestionLikertAnswerVerticalBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            VerticalAnswerViewHolder(binding)
        }
    }

    /**
     * The position of a given answer.
     */
    enum class AnswerPosition {
        FIRST, MIDDLE, LAST
    }

    /**
     * A reusable view holder for displaying likert answers.
     */
    open inner class AnswerViewHolder(open val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds the answer; overrides also configure the display logic
         * for which line should be shown in the stepper.
         *
         * @param answer         The answer being displayed.
         * @param position       The position at which the answer is bound.
         * @param answerPosition The position of the answer left-to-right.
         */
        open fun bind(
            answer: AnswerField,
            position: Int,
            answerPosition: AnswerPosition
        ) {
            // The listener is rebuilt on each bind with the bound position, so it still matches
            // the row after rebinds.
            binding.root.setOnClickListener(AnswerClickListener(position))
        }

        fun bindViews(
            answer: AnswerField,
            position: Int,
            answerPosition: AnswerPosition,
            answerView: TextView,
            answerCircleView: ImageView,
            startLineView: View,
            endLineView: View
        ) {
            // answer.value serves as the lookup key and also as the fallback text when the map is
            // null or lacks that key.
            val answerText = answerLabels?.get(answer.value) ?: answer.value
            answerView.text = answerText

            // Only the row whose position equals selectedPosition shows the checked circle; a
            // selectedPosition outside the list checks none.
            answerCircleView.setImageResource(
                if (selectedPosition == position) {
                    R.drawable.ic_question_circle_checked
                } else {
                    R.drawable.ic_question_circle_default
                }
            )

            // The first row hides its start line and the last row hides its end line, while middle
            // rows show both.
            startLineView.isVisible =
                answerPosition == AnswerPosition.MIDDLE || answerPosition == AnswerPosition.LAST
            endLineView.isVisible =
                answerPosition == AnswerPosition.MIDDLE || answerPosition == AnswerPosition.FIRST
        }
    }

    private inner class HorizontalAnswerViewHolder(
        override val binding: ItemQuestionLikertAnswerHorizontalBinding
    ) : AnswerViewHolder(binding) {

        override fun bind(
            answer: AnswerField,
            position: Int,
            answerPosition: AnswerPosition
        ) {
            super.bind(answer, position, answerPosition)
            bindViews(
                answer,
                position,
                answerPosition,
                binding.textAnswer,
                binding.imageAnswer,
                binding.startLine,
                binding.endLine
            )

            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                // A positive itemWidth fixes each row's width in pixels; zero or a negative value
                // falls back to WRAP_CONTENT.
                width = if (itemWidth > 0) itemWidth else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private inner class VerticalAnswerViewHolder(override val binding: ItemQuestionLikertAnswerVerticalBinding) :
        AnswerViewHolder(binding) {

        override fun bind(
            answer: AnswerField,
            position: Int,
            answerPosition: AnswerPosition
        ) {
            // Unlike the horizontal holder, this holder leaves the row width as inflated and
            // ignores itemWidth.
            super.bind(answer, position, answerPosition)
            bindViews(
                answer,
                position,
                answerPosition,
                binding.textAnswer,
                binding.imageAnswer,
                binding.startLine,
                binding.endLine
            )
        }
    }

    private inner class AnswerClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            // Both the old and the new row are redrawn, so the old circle unchecks and the new one
            // checks. Tapping the row that is already selected redraws it and still emits.
            val oldSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(position)

            // Carries the adapter position, not the answer value.
            selectionEvents.onNext(position)
        }
    }
}
