/*
 * Pairs one answer row's binding with the drag subject that the adapter shares across all rows.
 */
package app.unit.answers

import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.databinding.ItemOrderQuestionAnswerBinding
import io.reactivex.rxjava3.subjects.PublishSubject

class AnswerViewHolder(
    val binding: ItemOrderQuestionAnswerBinding,
    val dragSubject: PublishSubject<RecyclerView.ViewHolder>,
) : RecyclerView.ViewHolder(binding.root)
