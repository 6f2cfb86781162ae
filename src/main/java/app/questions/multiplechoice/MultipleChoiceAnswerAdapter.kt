/*
 * Shows answer rows with a circle icon for single choice or a square icon otherwise, checked when
 * the row's position is selected. A tap does not change the selection itself: AnswerClickListener
 * builds the new selection and emits it on selectionObservable. The caller feeds it back through
 * submitSelection, which diffs old against new selected positions over the same answers. Only the
 * rows whose checked state flipped get change notifications. Selection is kept by position, so it
 * stays meaningful only while the order of answers is unchanged.
 */
package app.questions.multiplechoice

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.AbstractRecyclerViewAdapter
import app.course2.AnswerField
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ui.binding.FrameImageTextBinding

class MultipleChoiceAnswerAdapter(
    fragment: Fragment,
    private val singleChoice: Boolean
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment) {

    init {
        // Rows are rebound through submitSelection's diff.
    }

    private val answers: MutableList<AnswerField> = mutableListOf()
    /**
     * Exposes the backing list itself, so edits through it change the bound rows without notifying
     * the adapter.
     */
    val items: MutableList<AnswerField> get() = answers
    private val selectedPositions: MutableList<Int> = mutableListOf()
    private val selectionSubject: PublishSubject<List<Int>> = PublishSubject.create()
    /**
     * hide() lets callers subscribe but not emit.
     */
    val selectionObservable: Observable<List<Int>> = selectionSubject.hide()

    override fun getItemCount() = answers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AnswerViewHolder
        val answer = answers[position]
        viewHolder.binding.apply {
            label.text = answer.value
            icon.setImageResource(
                if (singleChoice) {
                    when (selectedPositions.contains(position)) {
                        true -> R.drawable.ic_question_circle_checked
                        false -> R.drawable.ic_question_circle_default
                    }
                } else {
                    when (selectedPositions.contains(position)) {
                        true -> R.drawable.ic_question_square_checked
                        false -> R.drawable.ic_question_square_default
                    }
                }
            )
            // Each bind attaches a new listener that captures the position at bind time.
            container.setOnClickListener(AnswerClickListener(this@MultipleChoiceAnswerAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_question_multiple_choice_answer, parent, false)
        // missingId tracks which lookup is in progress, so the exception names the view that was
        // not found. For example, if the icon is found but the label is not, the message names
        // text_answer.
        var missingId = R.id.image_check_box
        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (icon != null) {
            missingId = R.id.text_answer
            val label = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (label != null) {
                // The layout root must be a FrameLayout, or this cast throws.
                return AnswerViewHolder(FrameImageTextBinding(view as FrameLayout, icon, label))
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    infix fun submitSelection(selection: List<Int>) {
        // Both list sizes are answers.size and every position maps to itself, so only a change in
        // selection membership counts as a change. With old [1] and new [2], rows 1 and 2 are
        // reported changed and no others.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return selectedPositions.contains(oldItemPosition) == selection.contains(newItemPosition)
            }

            override fun getOldListSize(): Int {
                return answers.size
            }

            override fun getNewListSize(): Int {
                return answers.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return true
            }

        }, true)
        // The callback reads the old selection while the diff is computed. Replacing it before
        // dispatch means the rebinds read the new selection.
        selectedPositions.clear()
        selectedPositions.addAll(selection)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * A tap selects the row: single choice replaces the selection, multiple choice toggles the row.
     * The new selection goes to selectionObservable; the fragment stores it and rebinds.
     */
    inner class AnswerClickListener(
        private val adapter: MultipleChoiceAnswerAdapter,
        private val position: Int
    ) : android.view.View.OnClickListener {
        /**
         * Builds a new list without touching selectedPositions. For multiple choice, [0, 2]
         * becomes [0] on a tap of row 2, and [0, 2, 1] on a tap of row 1.
         */
        override fun onClick(view: android.view.View) {
            val selection = if (adapter.singleChoice) {
                listOf(position)
            } else if (adapter.selectedPositions.contains(position)) {
                adapter.selectedPositions - position
            } else {
                adapter.selectedPositions + position
            }
            adapter.selectionSubject.onNext(selection)
        }
    }

    /**
     * The row's root view is the binding's container.
     */
    inner class AnswerViewHolder(val binding: FrameImageTextBinding) :
        RecyclerView.ViewHolder(binding.container)
}
