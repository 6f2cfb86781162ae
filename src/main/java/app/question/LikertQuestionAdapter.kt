/*
 * Shows one row per question, each with the decoded question text above a nested list of answer
 * options. Every bind gives that nested list a fresh layout manager and LikertAnswerAdapter, and
 * passes in the row's selected option, layout direction and item width. Taps in the nested adapter
 * are re-emitted on selectionStream as pairs of (row position, option index). The fragment must
 * set questions, layoutMode, itemWidth and selectedAnswers before calling notifyDataSetChanged.
 */
package app.question

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import adapters.AbstractRecyclerViewAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.decodeBase64
import app.course2.QuestionItem
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ui.binding.LinearRecyclerBinding

class LikertQuestionAdapter(fragment: Fragment) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment) {
    val questions = mutableListOf<QuestionItem>()
    private val selectionSubject = PublishSubject.create<Pair<Int, Int>>()
    var layoutMode = LinearLayoutManager.HORIZONTAL
    var itemWidth = 0
    /**
     * Selected option index per question row, with -1 meaning none chosen. It stays null until the
     * fragment sizes it.
     */
    var selectedAnswers: Array<Int?>? = null
    val selectionStream: Observable<Pair<Int, Int>> =
        selectionSubject.hide()

    init {
        // PREVENT_WHEN_EMPTY holds back restoring the scroll state until the adapter has items.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }

    class LikertViewHolder(val binding: LinearRecyclerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LikertViewHolder
        /**
         * A position outside questions leaves the recycled row unbound.
         */
        val question = questions.getOrNull(position) ?: return
        viewHolder.binding.emptyText.text = decodeBase64(question.text)
        /**
         * Without a selection array, or past its end, the row shows no selection (-1).
         */
        val selected = selectedAnswers?.getOrNull(position) ?: -1
        viewHolder.binding.list.apply {
            layoutManager = LinearLayoutManager(context, layoutMode, false)
            // A question without answers keeps its text and layout manager but gets no nested
            // adapter.
            val ans = question.answers?.answers ?: return
            val adapter = LikertAnswerAdapter(
                ans,
                selected,
                layoutMode,
                itemWidth,
                LikertScales.allScales.asSequence().map(TranslationMapper(context))
                    .firstOrNull { scale ->
                        ans.size == scale.size && ans.withIndex()
                            .all { (i, item) -> item.value == scale.keys.toList()[i] }
                    })
            adapter.selectionFlow.subscribe({ subAnswer ->
                selectionSubject.onNext(Pair(position, subAnswer))
            })
            this.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_question_likert_question, parent, false)
        // The inflated root must be a LinearLayout, or the cast fails.
        return LikertViewHolder(LinearRecyclerBinding(view as LinearLayout, view.findViewById(R.id.list), view.findViewById(R.id.empty_text)))
    }

    override fun getItemCount(): Int = questions.size

    /**
     * Stable ids come from the question id. A missing question or id gives -1.
     */
    override fun getItemId(position: Int): Long = questions.getOrNull(position)?.id?.toLong() ?: -1
}
