/*
 * A timed question screen for questions that have no dedicated layout. It inflates a fixed layout
 * and exposes that layout's dummy button as the submit button. A MultipleChoiceViewModel obtained
 * from Koin serves as the answer controller. Scroll metrics come only from the root view's height.
 * Scrolling itself is not supported.
 */
package app.question2

import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionUnsupportedBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.questions.multiplechoice.MultipleChoiceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.question3.QuestionFragmentState
import app.question3.TimedQuestionFragment

public class QuestionUnsupportedFragment :
  TimedQuestionFragment(
    R.layout.fragment_question_unsupported,
  ) {
  private val binding by viewBinding(FragmentQuestionUnsupportedBinding::bind)
  private val viewModel: MultipleChoiceViewModel by viewModel()

  override val submitButton: QuestionSubmitButton
    get() {
      return this.binding.buttonDummy
    }

  override val answerController: QuestionFragmentState
    get() {
      return this.viewModel
    }

  override fun getScrollPosition(): Int {
    // The view may already be torn down; treat any failure as no height.
    val height = try {
      view?.height
    } catch (e: Throwable) {
      null
    }
    // A null view, or any failure reading it, gives 0.
    return height ?: 0
  }

  /**
   * Content height equals the scroll position. For example, a 900-pixel root view reports 900 for
   * both, while visible height stays 0.
   */
  override fun getContentHeight(): Int {
    return getScrollPosition()
  }

  override fun getVisibleHeight(): Int {
    return 0
  }

  /**
   * Scroll requests are ignored at any position, animated or not.
   */
  override fun scrollTo(position: Int, animate: Boolean) {
  }
}
