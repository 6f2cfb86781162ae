/*
 * Records a tapped (question index, option index) pair in the view model. It takes the current
 * selection array from computeSelection, overwrites the tapped entry, and rebuilds the view
 * model's question as an AnswersJson with one child answer per entry. Each child is keyed by the
 * matching item's id, or 0 when there is no such item. The tapped question index must lie inside
 * that array.
 */
package app.question

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerJson

internal class AnswerSelectionHandler(private val viewModel: QuizAnswerViewModel) : (Pair<Int, Int>) -> Unit {
    override fun invoke(selectedPosition: Pair<Int, Int>) {
        val arr = viewModel.computeSelection(viewModel.firstItemAnswer(), viewModel.question)
        arr[selectedPosition.first] = selectedPosition.second
        // When firstItemAnswer() or its answers list is null, the block is skipped and the view
        // model's question stays as it was.
        viewModel.firstItemAnswer()?.answers?.apply {
            val res = mutableListOf<ChildAnswerJson>()
            for (i in arr.indices) {
                val answer = AnswerJson()
                // Option indices are looked up in the first item's option list. A null or
                // out-of-range index leaves the answer blank, with no key and no value.
                val option = arr[i]?.let { getOrNull(it) }
                if (option != null) {
                    answer.key = option.key.orEmpty()
                    answer.value = "on"
                }
                res.add(ChildAnswerJson().apply {
                    id = viewModel.items?.getOrNull(i)?.id ?: 0
                    _answers = AnswersJson().apply {
                        _answers = mutableListOf(answer)
                    }
                })
            }
            viewModel.question = AnswersJson().apply {
                _childAnswers = res
            }
        }
    }
}
