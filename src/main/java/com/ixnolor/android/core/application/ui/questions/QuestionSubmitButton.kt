package com.ixnolor.android.core.application.ui.questions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import binding.QuestionSubmitButtonBinding
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton
import app.util.toColorStateList
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * The [View] used to submit answers for the question types that need such a button. It handles the
 * creation of the associated [QuestionSubmitButtonBinding] and the text and color of its [Button].
 */
class QuestionSubmitButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * An enumeration containing the possible states of this [QuestionSubmitButton].
     */
    enum class State { SUBMIT_ANSWER, SUBMIT_TEST, SUBMIT_SURVEY, WRONG_ANSWER, EMPTY_ANSWER }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The id of the most recently scheduled state reset
     */
    private var pendingRequestId: UUID? = null

    /**
     * The previous [QuestionSubmitButton.State] of this class
     */
    private var previousState: State? = null

    /**
     * This [QuestionSubmitButton]'s [QuestionSubmitButton.State]
     */
    var state = State.SUBMIT_ANSWER
        set(value) {
            // Records the current state only while it is a submit state, so a scheduled reset
            // returns to the last submit state shown.
            if (state != State.WRONG_ANSWER && state != State.EMPTY_ANSWER) previousState = state
            field = value
            pendingRequestId = null
            // Runs on every assignment, including the one made by a scheduled reset, and may
            // itself schedule another reset.
            updateButton()
        }

    /**
     * The lazily-initiated [QuestionSubmitButtonBinding] of this [QuestionSubmitButton]
     */
    private val binding by lazy {
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.reusable_question_submit_button, this, false)
        // The layout's root view is the button itself, so the cast throws if the layout root is
        // not a WelneriaButton.
        QuestionSubmitButtonBinding(view as WelneriaButton, view)
    }

    /**
     * Schedules a programmatic state reset of this [QuestionSubmitButton] after 2 seconds.
     *
     */
    private fun scheduleStateReset() {
        // Held weakly so the delayed callback does not keep a removed view alive for the two
        // seconds.
        val weakReference = WeakReference(this)
        val pendingRequestId = UUID.randomUUID()
        // Each new schedule supersedes the older one. For example, WRONG_ANSWER at 0 s then
        // EMPTY_ANSWER at 1 s: the callback at 2 s is ignored, and the reset happens at 3 s.
        this.pendingRequestId = pendingRequestId

        val action: () -> Unit = {
            weakReference.get()?.run {
                // only the latest scheduled reset may change the state
                if (this.pendingRequestId == pendingRequestId) {
                    // Goes through the setter, so the text and color are refreshed. previousState
                    // is already set and stays unchanged.
                    this.state = this@QuestionSubmitButton.previousState ?: State.SUBMIT_ANSWER
                }
            }
        }
        // Posted to the main looper so the state change and view updates run on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed(Runnable(action), 2000)
    }

    /**
     * Updates the button title and color based on the current [QuestionSubmitButton.State].
     *
     * @see scheduleStateReset
     */
    private fun updateButton() {
        val button = binding.button
        button.text = when (state) {
            State.SUBMIT_ANSWER -> context.getString(R.string.unit_question_submit_answer)
            State.SUBMIT_TEST -> context.getString(R.string.test_submit)
            State.SUBMIT_SURVEY -> context.getString(R.string.survey_submit)
            State.WRONG_ANSWER -> {
                // Runs on every refresh in this state, including the one from onAttachedToWindow.
                // Re-attaching therefore restarts the two second countdown.
                scheduleStateReset()
                context.getString(R.string.unit_question_wrong_answer)
            }
            State.EMPTY_ANSWER -> {
                scheduleStateReset()
                context.getString(R.string.unit_question_empty_answer)
            }
        }

        val resId = when (state) {
            // EMPTY_ANSWER keeps the default background. Only WRONG_ANSWER uses the wrong-answer
            // tint.
            State.SUBMIT_ANSWER, State.SUBMIT_TEST, State.SUBMIT_SURVEY, State.EMPTY_ANSWER ->
                R.color.button_background_default
            State.WRONG_ANSWER -> R.color.question_wrong_button_background
        }
        binding.button.setBackgroundTintList(ResourcesCompat.getColor(binding.button.resources, resId, null).toColorStateList())
    }

    /**
     * Returns a [WelneriaButton] that represents the [Button] element of this [QuestionSubmitButton].
     *
     * @return a [WelneriaButton] that represents the [Button] element of this [QuestionSubmitButton]
     */
    fun getWelneriaButton(): WelneriaButton? {
        // Returns null instead of propagating any failure while building the binding, such as
        // inflation or the cast.
        return try {
            binding.button
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Adds the binding's root view to this [QuestionSubmitButton] and updates the button.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // addView throws IllegalStateException when the root already has a parent. On a second
        // attach it is swallowed here, so the root is added only once.
        try {
            addView(binding.root)
        } catch (throwable: Throwable) {
        }

        // Ensures the text and color match the current state even if state was never assigned.
        updateButton()
    }

    /**
     * Sets the click listener to be invoked when a user clicks the [Button] of this [QuestionSubmitButton].
     *
     * @param block the click callback, or null to remove it
     */
    fun setOnClickListener(block: ((View) -> Unit)?) {
        // Sets the listener on the inner button, not on this FrameLayout. Passing null removes it.
        binding.button.setOnClickListener(block?.let { View.OnClickListener(it) })
    }
}
