/*
 * Shows a multiple-choice question: the question text goes into an expandable view and the answer
 * options go into a RecyclerView adapter. Selections made in the adapter are turned into
 * AnswersJson entries and stored on the view model. Refreshes and pushes from answersSetSubject
 * are turned back into position lists and handed to the adapter. The scroll overrides report the
 * list and question heights and cap the question's height as the content scrolls. refreshSubject
 * fires once, only after the subscription exists, because a PublishSubject does not replay earlier
 * events.
 */
package app.questions.multiplechoice

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.question3.TimedQuestionFragment
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.addToDisposables
import app.core.util.decodeBase64
import app.ext.getVerticalPaddingAndMargins
import app.rx.observableWithDefault
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionMultipleChoiceBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultipleChoiceQuestionFragment : TimedQuestionFragment(R.layout.fragment_question_multiple_choice) {
	
	private val viewModel by viewModel<MultipleChoiceViewModel>()
	
	private val bindingQuestion by FragmentViewBindingDelegate(this, FragmentQuestionExpandableTextBinding::bind)
	private val binding by FragmentViewBindingDelegate(this, FragmentQuestionMultipleChoiceBinding::bind)
	private val bindingSubmit by FragmentViewBindingDelegate(this, FragmentQuestionSubmitButtonBinding::bind)
	
	/**
	 * Built on first use in onViewCreated, so the skippable flag is read from the state at that
	 * moment; later state changes do not reach an adapter that already exists.
	 */
	private val answersAdapter by lazy {
		val isSkippable = answerController.state?.question?.settings?.isSkippable == true
		MultipleChoiceAnswerAdapter(this, isSkippable)
	}
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Method Overrides/Implementations
	// -----------------------------------------------------------------------------------------
	//
	
	override val submitButton: QuestionSubmitButton
		get() = bindingSubmit.buttonSubmit
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Scroll Method Overrides
	// -----------------------------------------------------------------------------------------
	//
	
	override fun getVisibleHeight(): Int {
		// Any throwable, and any null from the try, falls through to 0.
		return try {
			binding.recyclerAnswers.computeVerticalScrollRange()
		} catch (t: Throwable) {
			null
		} ?: 0
	}
	
	override fun getContentHeight(): Int {
		return try {
			// Distance from the top to the submit button, less the vertical padding and margins of
			// the root, question and list. For example, a button at y=900 with 40, 16 and 24 of
			// padding gives 820.
			bindingSubmit.buttonContainer.y.toInt() -
			binding.root.getVerticalPaddingAndMargins() -
			bindingQuestion.expandableQuestion.getVerticalPaddingAndMargins() -
			binding.recyclerAnswers.getVerticalPaddingAndMargins()
		} catch (t: Throwable) {
			null
		} ?: 0
	}
	
	override fun getScrollPosition(): Int {
		return try {
			// The question's content height plus the list's top and bottom margins; layout params
			// that are not MarginLayoutParams add 0.
			bindingQuestion.expandableQuestion.contentHeight +
			((binding.recyclerAnswers.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
			((binding.recyclerAnswers.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
		} catch (t: Throwable) {
			null
		} ?: 0
	}
	
	override fun scrollTo(contentOffset: Int, isMovable: Boolean) {
		// The offset caps the question's visible height, and tap-to-expand follows isMovable.
		bindingQuestion.expandableQuestion.applyMaxHeight(contentOffset)
		bindingQuestion.expandableQuestion.enableTapToExpandContract = isMovable
	}
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Method Overrides/Implementations
	// -----------------------------------------------------------------------------------------
	//
	
	override val answerController: MultipleChoiceViewModel
		get() = viewModel
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Fragment Method Overrides
	// -----------------------------------------------------------------------------------------
	//
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// attach ui
		binding.recyclerAnswers.layoutManager = LinearLayoutManager(context)
		binding.recyclerAnswers.adapter = answersAdapter
		bindingQuestion.expandableQuestion.html = decodeBase64(answerController.state?.question?.text)
		val sourceAnswers = answerController.state?.question?.answers?.answers.orEmpty()
		// Clearing first keeps a recreated view from doubling the options; the whole list is
		// replaced, hence notifyDataSetChanged.
		answersAdapter.items.clear()
		answersAdapter.items.addAll(sourceAnswers)
		answersAdapter.notifyDataSetChanged()
		
		// prepare
		val that = WeakReference(this)
		
		// hook - height changed
		bindingQuestion.expandableQuestion.onHeightChanged = {
			that.get()?.adjustScroll()
		}
		
		// refresh
		val items = SharedStream.merge(
			refreshSubject.asSafeFlow().map {
				// A refresh maps the answers stored on the view model back to positions in the
				// question's option list.
				val source = answerController.state?.question?.answers
				answerController.findAnswerIndexes(source, answerController.answers)
			},
			answerController.answersSetSubject.asSafeFlow(),
			answersAdapter.selectionObservable.observableWithDefault(emptyList()).doOnNext { selectedPositions ->
				val source = answerController.state?.question?.answers
				// With no option list, the selection is dropped and nothing is stored.
				if (source != null) {
					val selected = ArrayList<AnswerJson>()
					for (position in selectedPositions) {
						// Positions outside the option list are skipped.
						val answer = source.answers.getOrNull(position) ?: continue
						val answerJson = AnswerJson()
						answerJson.key = answer.key.orEmpty()
						// "on" is the marker findAnswerIndexes matches, so the selection
						// round-trips. Selecting positions [0, 2] of keys a, b, c stores a:on and
						// c:on, which map back to [0, 2].
						answerJson.value = "on"
						selected.add(answerJson)
					}
					val answersJson = AnswersJson()
					answersJson.answers = selected
					// Each emission replaces the whole stored answers object rather than merging
					// into it.
					answerController.answers = answersJson
				}
			}.filter { false } // only stores the selection, emits nothing
		)
		
		// rebind
		items.subscribeOnNext {
			// update - adapter
			answersAdapter submitSelection it
			// Changing the selection can change the list height, so the scroll is recomputed
			// afterwards.
			adjustScroll()
		}.addToDisposables(disposables)
		
		// initially
		refreshSubject.onNext(Unit)
	}
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Fields
	// -----------------------------------------------------------------------------------------
	//
	
	private val refreshSubject = PublishSubject.create<Unit>()
	
}
