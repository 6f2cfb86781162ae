/*
 * Shows a likert question: an expandable question text, a list with one row per sub-question, and
 * a submit button. After the first successful layout pass, bindContent fills the adapter and
 * chooses the answer orientation from measured widths. subscribeAnswers then merges the refresh,
 * view-model and tap streams into AnswersChangedHandler. The height and scroll overrides report
 * measured sizes to TimedQuestionFragment, which hands back positions through scrollTo. A failed
 * measurement falls back to 0.
 */
package app.question

import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.decodeBase64
import app.ext.getVerticalPaddingAndMargins
import app.question3.TimedQuestionFragment
import app.rx.SharedStream
import app.rx.addToDisposables
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionLikertScaleBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * Fragment that draws a likert scale question
 */
class LikertQuestionFragment : TimedQuestionFragment(R.layout.fragment_question_likert_scale) {
    private val viewModel: QuizAnswerViewModel by viewModel()
    private val binding by viewBinding(FragmentQuestionLikertScaleBinding::bind)
    private val bindingQuestion by viewBinding(FragmentQuestionExpandableTextBinding::bind)
    private val bindingSubmit by viewBinding(FragmentQuestionSubmitButtonBinding::bind)
    /**
     * Created lazily and kept for the fragment's lifetime. The answer handlers reach it through
     * the fragment.
     */
    val questionAdapter by lazy { LikertQuestionAdapter(this) }
    /**
     * Each emission makes the refresh branch of subscribeAnswers produce answers again.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    override val answerController: QuizAnswerViewModel
        get() = viewModel
    override val submitButton: QuestionSubmitButton
        get() = bindingSubmit.buttonSubmit

    /**
     * Reports the list's total scroll range, or 0 when the views cannot be read.
     */
    override fun getVisibleHeight(): Int = try {
            binding.recyclerQuestions.computeVerticalScrollRange()
        } catch (e: Throwable) {
            null
        } ?: 0
    /**
     * Subtracts the vertical padding and margins of the root, question and list from the submit
     * container's y position. For example, 1200 − 32 − 16 − 24 = 1128.
     */
    override fun getContentHeight(): Int = try {
            bindingSubmit.submitContainer.y.toInt() -
                    binding.root.getVerticalPaddingAndMargins() -
                    bindingQuestion.expandableQuestion.getVerticalPaddingAndMargins() -
                    binding.recyclerQuestions.getVerticalPaddingAndMargins()
        } catch (e: Throwable) {
            null
        } ?: 0
    override fun getScrollPosition(): Int = try {
            // Adds the question text's content height to the list's top and bottom margins. A
            // margin counts as 0 when the layout params carry none.
            bindingQuestion.expandableQuestion.contentHeight + binding.recyclerQuestions.run {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            } + binding.recyclerQuestions.run {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            }
        } catch (e: Throwable) {
            null
        } ?: 0

    override fun scrollTo(position: Int, tapToExpand: Boolean) {
        // Caps the question text at the given height and turns tap-to-expand on or off.
        bindingQuestion.expandableQuestion.applyMaxHeight(position)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = tapToExpand
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.viewTreeObserver.apply {
            // The listener is only added while the observer is alive.
            if (isAlive) {
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Views may already be gone when the layout pass arrives
                        try {
                            // This order matters. bindContent reads the list's measured width and
                            // fills questions and selectedAnswers, and the refresh that
                            // subscribeAnswers fires diffs against those values.
                            bindContent(this@LikertQuestionFragment)
                            subscribeAnswers(this@LikertQuestionFragment)
                        } catch (e: Throwable) {
                            Log.e("LikertQuestionFragment", "Binding likert content failed", e)
                            // Returning here keeps the listener attached, so the next layout pass
                            // tries again.
                            return
                        }
                        try {
                            // Removing itself makes binding and subscribing happen on the first
                            // successful layout pass only.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } catch (e: Throwable) {
                        }
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Merges three sources into AnswersChangedHandler. The tap branch first drops the (-1, -1)
         * default through SelectionFilter. It writes each tap into the view model in doOnNext,
         * then FalseSelectionPredicate rejects every item, so AnswersProvider never runs and that
         * branch adds nothing to the merge. The subscription is added to the fragment's
         * disposables.
         */
        private fun subscribeAnswers(fragment: LikertQuestionFragment) {
            val refreshStream = fragment.refreshSubject.asSafeFlow()
            val selectionStream =
                fragment.questionAdapter.selectionStream.observableWithDefault(Pair(-1, -1))
            val viewModel = fragment.answerController
            SharedStream.merge(
                refreshStream.map(MapAnswersLambda(viewModel)),
                viewModel.selectedIndices.asSafeFlow(),
                selectionStream.filter(SelectionFilter)
                    .doOnNext(AnswerSelectionHandler(viewModel))
                    .filter(FalseSelectionPredicate)
                    .map(AnswersProvider(viewModel)),
                null
            ).subscribeOnNext { AnswersChangedHandler(fragment).invoke(it) }.addToDisposables(fragment.disposables)
            // A PublishSubject drops items that have no subscriber, so this initial refresh must
            // come after the merge is subscribed.
            fragment.refreshSubject.onNext(Unit)
        }

        private fun bindContent(fragment: LikertQuestionFragment) {
            // A missing item list gives an empty adapter.
            val questions = fragment.answerController.items ?: emptyList()
            fragment.binding.recyclerQuestions.layoutManager = LinearLayoutManager(fragment.context)
            fragment.binding.recyclerQuestions.adapter = fragment.questionAdapter
            // The answer layout is sized from the first question's options only, and every row
            // shares it.
            val options = questions.firstOrNull()?.answers?.answers ?: emptyList()
            val minLineWidth =
                fragment.context?.resources?.getDimension(R.dimen.likert_answer_line_min_width)?.toInt() ?: 0
            val themedContext =
                ContextThemeWrapper(fragment.binding.root.context, R.style.IxnoLorTheme2_LikertAnswerText)

            // Width of a single-line answer label in the answer text style
            fun measureWidth(string: String): Int = TextView(themedContext).run {
                maxLines = 1
                text = string
                measure(0, 0)
                measuredWidth
            }

            // The widest label plus the minimum line width. For example, labels of 80 and 120 px
            // with a 40 px minimum give 160 px. With no options, the result is 0.
            val itemWidth = (options.maxOfOrNull { measureWidth(it.value.orEmpty()) } ?: 0) + minLineWidth
            val adapter = fragment.questionAdapter
            // Answers go in a row only when all of them fit in the list's width
            val orientation =
                if (options.isNotEmpty() && itemWidth > 0 &&
                    options.size * itemWidth <= fragment.binding.recyclerQuestions.measuredWidth
                ) {
                    LinearLayoutManager.HORIZONTAL
                } else {
                    LinearLayoutManager.VERTICAL
                }
            adapter.layoutMode = orientation
            adapter.itemWidth = itemWidth
            adapter.questions.clear()
            adapter.questions.addAll(questions)
            // The array is sized only once, so selections survive a rebind. Each entry starts at
            // -1.
            if (adapter.selectedAnswers == null) {
                adapter.selectedAnswers = Array(questions.size) { -1 }
            }
            // The whole list is replaced, so every row is rebound.
            adapter.notifyDataSetChanged()
            fragment.bindingQuestion.expandableQuestion.html =
                decodeBase64(fragment.answerController.state?.question?.text)
            // A weak reference lets the question view's callback hold the fragment without keeping
            // it in memory.
            val reference = WeakReference(fragment)
            fragment.bindingQuestion.expandableQuestion.onHeightChanged = HeightChangedHandler(reference)
        }
    }
}
