/*
 * Shows the question's HTML, decoded from Base64, in an expandable view above an answer field, and
 * keeps that field in step with FreeTextViewModel.text in both directions. The height and scroll
 * overrides let TimedQuestionFragment size the screen. The visible height is the answer field's
 * own height, the content height is the space above the submit button, and scrolling caps how tall
 * the question view may be. Each getter returns 0 when reading its binding or view throws.
 */
package app.questions.ui

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.core.util.decodeBase64
import app.course2.QuestionType
import app.ext.getVerticalPaddingAndMargins
import app.question3.TimedQuestionFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionFreeTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.lang.ref.WeakReference

/**
 * A free-text question: the question's HTML above a text field. Extended free text takes several
 * lines, plain free text one.
 */
class FreeTextQuestionFragment : TimedQuestionFragment(R.layout.fragment_question_free_text) {

    private val viewModel: FreeTextViewModel by viewModels()

    /**
     * All three delegates bind the same fragment root view; each reaches its own part of the
     * layout through it.
     */
    private val binding by viewBinding(FragmentQuestionFreeTextBinding::bind)
    private val bindingQuestion by viewBinding(FragmentQuestionExpandableTextBinding::bind)
    private val bindingSubmit by viewBinding(FragmentQuestionSubmitButtonBinding::bind)

    override val answerController: FreeTextViewModel
        get() = viewModel

    override val submitButton: QuestionSubmitButton
        get() = bindingSubmit.buttonSubmit

    override fun getVisibleHeight(): Int = try {
        binding.editTextAnswer.height
    } catch (t: Throwable) {
        0
    }

    override fun getContentHeight(): Int = try {
        // Space above the submit row after paddings and margins. For example, a container at y 900
        // with root 32, question 16 and field 16 gives 836.
        bindingSubmit.buttonContainer.y.toInt() -
            binding.root.getVerticalPaddingAndMargins() -
            bindingQuestion.expandableQuestion.getVerticalPaddingAndMargins() -
            binding.editTextAnswer.getVerticalPaddingAndMargins()
    } catch (t: Throwable) {
        0
    }

    override fun getScrollPosition(): Int = try {
        bindingQuestion.expandableQuestion.contentHeight
    } catch (t: Throwable) {
        0
    }

    override fun scrollTo(position: Int, animate: Boolean) {
        // The question's height is capped at the given position, and tap-to-expand is on only for
        // animated scrolls.
        bindingQuestion.expandableQuestion.applyMaxHeight(position)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = animate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = viewModel.state?.question
        bindingQuestion.expandableQuestion.html = decodeBase64(question?.text)
        // Any type but ExtendedFreeText gets single-line text with sentence capitals, and so does
        // a missing question. Extended free text keeps the layout's input type.
        if (question?.type != QuestionType.ExtendedFreeText) {
            binding.editTextAnswer.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        // The saved text is restored before the listener below is attached, so restoring it does
        // not rebuild the answer.
        binding.editTextAnswer.setText(viewModel.text)
        // Each edit replaces the whole answer; a null Editable is stored as an empty string.
        binding.editTextAnswer.doAfterTextChanged { viewModel.text = it?.toString().orEmpty() }

        // A weak reference keeps the question view's callback from holding the fragment; once it
        // is collected, height changes do nothing.
        val reference = WeakReference(this)
        bindingQuestion.expandableQuestion.onHeightChanged = { reference.get()?.adjustScroll() }
    }
}
