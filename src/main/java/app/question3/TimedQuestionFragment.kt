/*
 * Base for timed question pages. Subclasses supply the scroll metrics and the scroll action. This
 * class uses them to pull the scroll position back toward 30% of the content once the viewport
 * runs past the content end. On each resume it makes the shared StateRenderer visible, re-scrolls
 * and rebinds the submit button, while onViewCreated chooses the button's mode from
 * answerController.state. The submit action is stored by setSubmitCallback and read when the
 * button is clicked, so it may be set before or after resume.
 */
package app.question3

import android.os.Bundle
import android.view.View
import app.course2.Answerable
import app.course2.Question
import app.media.StateRenderer
import app.questions.QuestionViewHost
import app.task.BaseFragment
import app.util.getKoinScope
import util.postOnMainThread
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton

abstract class TimedQuestionFragment(layoutId: Int) : BaseFragment(layoutId), QuestionViewHost {

    /**
     * Fraction of the content height used as the fallback scroll target in adjustScroll.
     */
    private val maxFraction: Float = 0.3f
    private val serviceHolder: Lazy<StateRenderer> = lazy {
        getKoinScope().get<StateRenderer>()
    }
    private var onDismiss: (() -> Unit)? = null

    override fun onBackPressed(): Boolean {
        val parentFragment = parentFragment
        // Back presses go to a BaseFragment parent when there is one; otherwise the default runs
        // and the press is reported as handled whatever it returned.
        return if (parentFragment is BaseFragment) {
            parentFragment.onBackPressed()
        } else {
            super.onBackPressed()
            true
        }
    }

    override fun setSubmitCallback(callback: () -> Unit) {
        onDismiss = callback
    }

    open fun prepareState(question: Question, answered: Boolean, submitted: Boolean, answer: Answerable) {
        // Nothing is applied here: the lambda stored in o builds the status and sets
        // answerController.question only when it is run, so answerController.state keeps its
        // current value until then.
        o = {
            answerController.state = QuestionStatusImpl(question, answered, submitted)
            answerController.question = answer
        }
    }

    open fun adjustScroll() {
        // Posted so the subclass measures heights on the main thread after the current work; any
        // throwable from the measures or the scroll is dropped.
        postOnMainThread {
            try {
                val scrollPos = getScrollPosition()
                val visHeight = getVisibleHeight()
                val height = getContentHeight()
                // Example: height 1000, visible 400, scroll 700 gives 1100 > 1000 and target 300,
                // so it scrolls animated to 600. With scroll 200 and visible 900, 200 ≤ 300, so it
                // jumps to 300 without animation.
                if (scrollPos + visHeight > height) {
                    val target = (maxFraction * height).toInt()
                    if (scrollPos > target) {
                        val fullScroll = height - visHeight
                        scrollTo(if (fullScroll > target) fullScroll else target, true)
                    } else {
                        scrollTo(target, false)
                    }
                }
            } catch (e: Throwable) {
                // Ignore
            }
        }
    }

    override fun onResume() {
        super.onResume()
        serviceHolder.value.setVisible(true)
        adjustScroll()
        // The click reads onDismiss at click time, so a callback set later is used; with none set,
        // the click does nothing.
        submitButton?.setOnClickListener {
            onDismiss?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button mode is set only when isSubmitVisible is true. Otherwise the button keeps the
        // state its layout gave it.
        if (answerController.state?.isSubmitVisible == true) {
            submitButton?.state = if (answerController.state?.isAnswered == true) {
                QuestionSubmitButton.State.SUBMIT_SURVEY
            } else {
                QuestionSubmitButton.State.SUBMIT_TEST
            }
        }
    }

    abstract fun getVisibleHeight(): Int

    abstract fun getContentHeight(): Int

    abstract fun getScrollPosition(): Int

    abstract fun scrollTo(position: Int, animate: Boolean)
}
