/*
 * Shows a fill-the-gaps question and supplies the layout measurements that its timed base class
 * asks for. When the view is created, it wires two streams. A refresh subject loads the question
 * text and hands it to SubmitAnswerAction, and the view model's gap selections open a picker
 * through PickOptionAction. Both subscriptions go into the base disposables, and the first load
 * starts only after they are in place.
 */
package app.question.fillgaps

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.media.DialogBuilder
import app.question3.TimedQuestionFragment
import app.rx.addToDisposables
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.rx.observableWithErrorFallback
import app.util.getKoinScope
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.binding.ExpandableTextBinding
import ui.binding.FillTheGapsBinding
import ui.binding.SubmitButtonBinding

class QuestionFillTheGapsFragment
    : TimedQuestionFragment(R.layout.fragment_question_fill_the_gaps) {
    internal val bindingQuestion by FragmentViewBindingDelegate(this, ExpandableTextBinding::bind)
    private val bindingFillTheGaps by FragmentViewBindingDelegate(this, FillTheGapsBinding::bind)
    private val bindingSubmit by FragmentViewBindingDelegate(this, SubmitButtonBinding::bind)
    // A PublishSubject keeps no value, so anything emitted before a subscription is lost.
    private val refreshSubject = PublishSubject.create<Unit>()
    // The picker that is currently open. PickOptionAction dismisses it and replaces it.
    var pickerDialog: DialogBuilder.OptionDialog<Pair<Int, String>>? = null
    // Resolved once and shared by answerController, getViewModel and the actions.
    private val viewModelLazy = lazy {
        getViewModel<FillGapsViewModel>()
    }
    // Resolved from the Koin scope on first use only.
    val pickerManagerLazy = lazy { getKoinScope().get<DialogBuilder>() }

    override val submitButton: QuestionSubmitButton
        get() = bindingSubmit.buttonSubmit

    override val answerController: FillGapsViewModel
        get() = viewModelLazy.value

    fun getViewModel(): FillGapsViewModel {
        return viewModelLazy.value
    }

    // Caps the expandable question at the given height. The custom argument turns tap-to-expand on
    // or off.
    override fun scrollTo(height: Int, custom: Boolean) {
        bindingQuestion.expandableQuestion.applyMaxHeight(height)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = custom
    }

    override fun getVisibleHeight(): Int {
        return 0
    }

    // For example, a button container at y 900, root padding of 16 and 16, margins of 8 and 8 and
    // question padding of 4 and 4 give 900 minus 56, which is 844. Layout params without margins
    // count as zero.
    override fun getContentHeight(): Int {
        return try {
            // Space above the submit button, less the question view's margins and padding
            (bindingSubmit.buttonContainer.y.toInt()
                    - bindingFillTheGaps.root.paddingTop
                    - bindingFillTheGaps.root.paddingBottom
                    - ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: 0)
                    - ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0)
                    - bindingQuestion.expandableQuestion.paddingTop
                    - bindingQuestion.expandableQuestion.paddingBottom)
        } catch (e: Throwable) {
            // Any exception thrown while measuring gives 0 instead of propagating.
            null
        } ?: 0
    }

    // With no question id, the prefix is PICKER__.
    fun buildPickerTag(): String =
        "PICKER_" + (getViewModel().state?.question?.id?.toString() ?: "") + "_"

    // The content height is reused as the scroll position.
    override fun getScrollPosition(): Int {
        return getContentHeight()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val weakFragment = WeakReference(this)

        bindingQuestion.expandableQuestion.onHeightChanged = ReloadAction(weakFragment)

        val viewModel = getViewModel()
        // Each refresh emission loads the question text, with an empty string as the default.
        val sourceAnswer = refreshSubject
            .asSafeFlow()
            .toObservable()
            .flatMap { viewModel.loadQuestionText() }
            .observableWithDefault("")

        // SubmitAnswerAction holds the fragment strongly, while PickOptionAction holds only a weak
        // reference.
        sourceAnswer
            .subscribeOnNext(SubmitAnswerAction(this))
            .addToDisposables(disposables)

        // Errors from gapSelections are passed to IgnoreErrorHandler.
        viewModel
            .gapSelections
            .observableWithErrorFallback(IgnoreErrorHandler)
            .subscribeOnNext(PickOptionAction(WeakReference(this)))
            .addToDisposables(disposables)

        // This must come after both subscriptions, or the PublishSubject would drop this first
        // load.
        refreshSubject.onNext(Unit)
    }
}
