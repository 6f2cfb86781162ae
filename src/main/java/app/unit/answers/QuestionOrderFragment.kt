/*
 * Shows an ordering question as decoded question HTML in an expandable block, a drag-to-reorder
 * answer list and a submit button. The measurement overrides and scrollTo give layout sizes to
 * TimedQuestionFragment and let it cap the question's height. onViewCreated wires the list, the
 * touch helper and a merge of three sources: a manual refresh, answer updates from the view model
 * and finished drags. One subscriber replaces the adapter's contents from that merge, and the
 * first refresh is fired only at the end.
 */
package app.unit.answers

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.decodeBase64
import app.ext.getVerticalPaddingAndMargins
import app.question3.TimedQuestionFragment
import app.rx.addToDisposables
import app.rx.SharedStream
import app.rx.asSafeFlow
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionOrderBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuestionOrderFragment :
    TimedQuestionFragment(R.layout.fragment_question_order) {

    override val answerController: AnswerViewModel by viewModel()

    private val bindingQuestion by FragmentViewBindingDelegate(this, FragmentQuestionExpandableTextBinding::bind)
    private val binding by FragmentViewBindingDelegate(this, FragmentQuestionOrderBinding::bind)
    private val bindingSubmit by FragmentViewBindingDelegate(this, FragmentQuestionSubmitButtonBinding::bind)

    private val refreshSubject = PublishSubject.create<Unit>()

    private val answerAdapter by lazy {
        AnswerAdapter(fragment = this)
    }
    /**
     * Lazy creation makes one helper per fragment instance, and it wraps that same lazily created
     * adapter.
     */
    internal val itemTouchHelper by lazy {
        ItemTouchHelper(AnswerReorderCallback(answerAdapter))
    }

    override val submitButton: QuestionSubmitButton
        get() = bindingSubmit.buttonSubmit

    /**
     * Adds the question's content height to the list's top and bottom margins, for example 300 +
     * 16 + 8 = 324; any throw while reading views gives 0.
     */
    override fun getScrollPosition(): Int = try {
            (bindingQuestion.expandableQuestion.contentHeight +
                    ((binding.recyclerAnswers.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                    ((binding.recyclerAnswers.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
        } catch (e: Throwable) {
            0
        }

    override fun getVisibleHeight(): Int = try {
            // This is the full scrolled length of the list's rows, not its on-screen height.
            binding.recyclerAnswers.computeVerticalScrollRange()
        } catch (e: Throwable) {
            0
        }

    /**
     * Takes the submit layout's y offset and subtracts the vertical padding and margins of the
     * root, the question block and the list.
     */
    override fun getContentHeight(): Int = try {
            (bindingSubmit.layoutSubmit.y).toInt() -
                    binding.root.getVerticalPaddingAndMargins() -
                    bindingQuestion.expandableQuestion.getVerticalPaddingAndMargins() -
                    binding.recyclerAnswers.getVerticalPaddingAndMargins()
        } catch (e: Throwable) {
            0
        }

    override fun scrollTo(
        virtualHeight: Int,
        stayExpanded: Boolean,
    ) {
        bindingQuestion.expandableQuestion.applyMaxHeight(virtualHeight)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = stayExpanded
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerAnswers.layoutManager = LinearLayoutManager(context)
        binding.recyclerAnswers.adapter = answerAdapter
        itemTouchHelper.attachToRecyclerView(binding.recyclerAnswers)

        bindingQuestion.expandableQuestion.html = decodeBase64(answerController.state?.question?.text)

        // The height callback is stored on a view, so it captures only a weak reference and does
        // nothing once the fragment is gone.
        val weakThis = WeakReference(this)
        bindingQuestion.expandableQuestion.onHeightChanged = {
            weakThis.get()?.adjustScroll()
        }
        answerAdapter.dragFlow
            .asSafeFlow()
            .subscribeOnNext(ItemDragStarter(this)).addToDisposables(disposables)

        // Rebuilds the answer list on refresh, on new answers and on reordering
        val refresh = refreshSubject.asSafeFlow()
        // The selection stream is not seeded, so the save step runs only once a drag changes the
        // order.
        val selectionFlow = answerAdapter.selectionFlow.asSafeFlow()
        // Each source yields a whole answer list. The drag branch first passes the new key order
        // to AnswerKeysSaver, then through AlwaysFalseFilter.instance, before it reaches the
        // shared subscriber.
        SharedStream.merge(
            refresh.map(AnswerKeysCollector(answerController)),
            answerController.questionUpdates.asSafeFlow(),
            selectionFlow
                .map(AnswerKeysSaver(answerController))
                .filter(AlwaysFalseFilter.instance)
        ).subscribeOnNext { answers ->
            answerAdapter.answers.clear()
            answerAdapter.answers.addAll(answers)
            // The list is replaced wholesale, so the notify covers every row, and adjustScroll
            // then measures again with the new rows.
            answerAdapter.notifyDataSetChanged()
            adjustScroll()
        }.addToDisposables(disposables)

        // This is emitted only after subscribing, because a PublishSubject does not replay and an
        // earlier value would be lost.
        refreshSubject.onNext(Unit)
    }
}
