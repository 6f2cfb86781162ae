/*
 * Backs a draggable list of answer rows by binding each AnswerField's value into a row and
 * exposing two event streams. The fragment and the reorder callback change the public answers list
 * directly and must send the matching notify call themselves. Every holder gets viewDragSubject
 * for drag starts, and finished orders go out through selectionSubject.
 */
package app.unit.answers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.course2.AnswerField
import adapters.AbstractRecyclerViewAdapter
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemOrderQuestionAnswerBinding
import io.reactivex.rxjava3.subjects.PublishSubject

class AnswerAdapter(fragment: Fragment) : AbstractRecyclerViewAdapter<AnswerViewHolder>(fragment) {
    init {
        // Holds back restoring saved scroll state until answers is non-empty, because rows are
        // only filled in later by the fragment's streams.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    val selectionSubject = PublishSubject.create<List<String>>()
    /**
     * hide() hands out the stream without letting subscribers call onNext on it.
     */
    val selectionFlow = selectionSubject.hide()

    val viewDragSubject = PublishSubject.create<RecyclerView.ViewHolder>()
    val dragFlow = viewDragSubject.hide()

    val answers = mutableListOf<AnswerField>()

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        // getOrNull leaves a stale position unbound instead of throwing, and each rebind of a
        // recycled holder replaces its previous touch listener.
        answers.getOrNull(position)?.also { a ->
            holder.binding.textView.text = a.value
            holder.binding.root.setOnTouchListener(DragTouchListener(holder))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AnswerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.item_order_question_answer, parent, false)
        val binding = ItemOrderQuestionAnswerBinding.bind(itemView)
        return AnswerViewHolder(binding, viewDragSubject)
    }
}
