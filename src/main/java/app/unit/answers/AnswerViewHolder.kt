package app.unit.answers

import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.databinding.ItemOrderQuestionAnswerBinding
import dn.b_2

/**
 * Every holder receives the adapter's single viewDragSubject.
 */
class AnswerViewHolder(
    val binding: ItemOrderQuestionAnswerBinding,
    val dragSubject: b_2<RecyclerView.ViewHolder>,
) : RecyclerView.ViewHolder(binding.root)
