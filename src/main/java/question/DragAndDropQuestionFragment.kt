/*
 * Shows a drag-and-drop question as two expandable HTML views above a submit button, and gives the
 * timed-question base class the heights and scroll hooks it works with. On view creation the
 * question HTML is decoded and set, and height listeners that hold the fragment weakly call
 * adjustScroll. A refresh stream then builds the answers HTML on a background scheduler and hands
 * each result to SubmitHandler. Every height getter returns 0 whenever reading a view throws.
 */
package question

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.core.util.decodeBase64
import app.player.ui.TextProvider
import app.question3.TimedQuestionFragment
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.rx.addToDisposables
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionDragAndDropBinding
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DragAndDropQuestionFragment : TimedQuestionFragment(R.layout.fragment_question_drag_and_drop) {

    private val viewModel : DragDropAnswerBridge by viewModel()
    val questionBinding : FragmentQuestionExpandableTextBinding by FragmentViewBindingDelegate(this, QuestionViewBinder)
    val answerBinding : FragmentQuestionDragAndDropBinding by FragmentViewBindingDelegate(this, AnswerViewBinder)
    private val submitBinding : FragmentQuestionSubmitButtonBinding by FragmentViewBindingDelegate(this, SubmitViewBinder)
    internal val sessionService : TextProvider by inject()
    /**
     * Each Unit pushed here causes one rebuild of the answers HTML through the pipeline set up in
     * onViewCreated.
     */
    private val refreshSubject : PublishSubject<Unit> = PublishSubject.create()

    /**
     * Uses the question view's content height as the scroll position, and falls back to 0 if
     * reading it fails.
     */
    override fun getScrollPosition() : Int = runCatching { questionBinding.expandableQuestion.contentHeight }.getOrNull() ?: 0

    /**
     * Caps the question view at height y and sets whether tapping the view may expand or collapse
     * it.
     */
    override fun scrollTo(y : Int, canExpand : Boolean) {
        with (questionBinding.expandableQuestion) {
            applyMaxHeight(y)
            enableTapToExpandContract = canExpand
        }
    }

    /**
     * The visible height is the answer view's content height, or 0 if reading it fails.
     */
    override fun getVisibleHeight() : Int = runCatching { answerBinding.expandableAnswer.contentHeight }.getOrNull() ?: 0

    /**
     * Gives the space left for the two expandable views. It starts from the submit container's y
     * offset, truncated to Int, and subtracts the answer root's vertical padding and both
     * expandable views' vertical margins and paddings. Example: y 900, root padding 16+16,
     * question margins 8+8 and padding 4+4, answer margins 8+8 and padding 4+4 gives 900−32−24−24
     * = 820. A margin counts as 0 when the layout params are not MarginLayoutParams.
     */
    override fun getContentHeight() : Int = runCatching {
        submitBinding.submitContainer.y.toInt()
            .minus(answerBinding.root.paddingTop)
            .minus(answerBinding.root.paddingBottom)
            .minus((questionBinding.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            .minus((questionBinding.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            .minus(questionBinding.expandableQuestion.paddingTop)
            .minus(questionBinding.expandableQuestion.paddingBottom)
            .minus((answerBinding.expandableAnswer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            .minus((answerBinding.expandableAnswer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            .minus(answerBinding.expandableAnswer.paddingTop)
            .minus(answerBinding.expandableAnswer.paddingBottom)
    }.getOrNull() ?: 0

    override val submitButton : QuestionSubmitButton
        get() = submitBinding.buttonSubmit

    override val answerController : DragDropAnswerBridge
        get() = viewModel

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // decodeBase64 receives null when the state, question or text is missing.
        questionBinding.expandableQuestion.html = decodeBase64(viewModel.state?.question?.text)
        // The views reference the fragment only weakly through these listeners, so they do not
        // keep it reachable.
        with (WeakReference(this)) {
            questionBinding.expandableQuestion.onHeightChanged = QuestionHeightListener(this)
            answerBinding.expandableAnswer.onHeightChanged = AnswerHeightListener(this)
        }
        // Each refresh builds the answers HTML on the background concurrent scheduler and passes
        // the resulting string to SubmitHandler. The subscription joins disposables so it ends
        // along with them.
        refreshSubject
                .observeOn(answerController.schedulers.backgroundConcurrent)
                .map { answerController.buildAnswersHtml() }
                .observableWithDefault("")
                .subscribeOnNext(SubmitHandler(this))
                .addToDisposables(disposables)
        // This call must follow the subscription above, because a PublishSubject gives nothing to
        // observers that subscribe later, so an earlier first refresh would be lost.
        refreshSubject.onNext(Unit)
    }

    object AnswerViewBinder : (View) -> FragmentQuestionDragAndDropBinding {
        override fun invoke(view : View) : FragmentQuestionDragAndDropBinding {
            // Binds the layout by hand. A missing expandable_answer child throws a
            // NullPointerException naming the ID, and a root that is not a ConstraintLayout fails
            // the cast.
            val expandableAnswer = ViewBindings.findChildViewById<ExpandableHtmlView>(view, R.id.expandable_answer) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.expandable_answer)
            )
            return FragmentQuestionDragAndDropBinding(view as ConstraintLayout, expandableAnswer)
        }
    }

    object QuestionViewBinder : (View) -> FragmentQuestionExpandableTextBinding {
        override fun invoke(view : View) = FragmentQuestionExpandableTextBinding.bind(view)
    }

    object SubmitViewBinder : (View) -> FragmentQuestionSubmitButtonBinding {
        override fun invoke(view : View) = FragmentQuestionSubmitButtonBinding.bind(view)
    }
}
