/*
 * Shows a progress spinner with a caption that cycles through timed messages and shifts its tint
 * between two colors, both driven by the tick count of a shared TickerViewModel. messagesType
 * chooses a message list, and setMessageAndDurationList turns it into start ticks and fade-out
 * ticks. Each count emitted after attach selects the message whose tick range holds it, fades the
 * text on the tick before a change, and animates the tint when this tick and the next map to
 * different colors. Making the view visible starts the ticker's counting job if none is active,
 * hiding it resets the ticker, and detaching disposes the count subscription.
 */
package com.ixnolor.android.core.application.util.view

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TypeEvaluator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import ui.binding.SpinnerWithMessageBinding
import app.util.toColorStateList
import com.ixnolor.android.application.R
import app.config.AppConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.player.ui.TickerViewModel

class SpinnerWithMessage(
        context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), KoinComponent {
    /**
     * Chooses which fixed message list updateMessages builds; only SlowConnection has more than
     * one entry.
     */
    enum class MessagesType {
        SlowConnection, SendingMessage, SendingReply, PostingTopic, PostingComment
    }

    /**
     * Pairs a caption with the number of ticks it stays shown; equality and hash use the message
     * and the current duration.
     */
    class MessageAndDuration(
        val message: String,
        duration: Int,
    ) {
        /**
         * Zero, negative and Integer.MAX_VALUE durations fall back to 4 ticks, so a message built
         * with 0 or -3 still shows for 4 ticks.
         */
        var duration: Int = if (duration == Integer.MAX_VALUE || duration <= 0) 4 else duration

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageAndDuration) return false

            if (message != other.message) return false
            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + duration
            return result
        }

        override fun toString(): String {
            return "MessageAndDuration(message=$message, duration=$duration)"
        }
    }

    /**
     * Last tint animation started; a new one starts only while this is not running, and detaching
     * cancels it.
     */
    var animator: ObjectAnimator? = null
    /**
     * Null when the context is not an activity; every ticker call then does nothing.
     * Views under the same owner share one TickerViewModel.
     */
    private val viewModel: TickerViewModel? by lazy {
        // Built by Koin, which hands it the schedulers its constructor takes.
        (context as? ComponentActivity)?.getViewModel<TickerViewModel>()
    }
    private val appConfig: AppConfig by inject()
    /**
     * Inflated without attaching, added as a child, then checked for three required children; a
     * missing one throws NullPointerException naming its resource. It is declared before init so
     * the withOverlay and messagesType setters called there can already use it.
     */
    private val binding = LayoutInflater.from(context)
        .inflate(R.layout.layout_spinner_with_message, this, false)
        .let { view ->
            addView(view)
            val overlay = ViewBindings.findChildViewById<View>(view, R.id.overlay)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.overlay)
                )
            val spinnerGeneral = ViewBindings.findChildViewById<ProgressBar>(view, R.id.spinner_general)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.spinner_general)
                )
            val textSpinner = ViewBindings.findChildViewById<TextView>(view, R.id.text_spinner)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.text_spinner)
                )
            SpinnerWithMessageBinding(view as FrameLayout, overlay, spinnerGeneral, textSpinner)
        }

    var withOverlay: Boolean = true
        set(value) {
            field = value
            applyOverlayState()
        }
    var messagesType: MessagesType = MessagesType.SlowConnection
        set(value) {
            field = value
            updateMessages()
        }
    /**
     * Ticks per color phase; values of 0 or below are ignored, which keeps the divisor in
     * getColorForIndex nonzero.
     */
    var colorChangeFrequencyInSeconds: Int = 3
        set(value) {
            if (value <= 0) return
            field = value
        }
    /**
     * Parallel lists: durationStarts[i] is the first tick of messageAndDurations[i], and
     * durationEnds[i] is the tick before it, on which the caption fades out.
     */
    var messageAndDurations: List<MessageAndDuration> = emptyList()
    var durationStarts: MutableList<Int> = mutableListOf()
    var durationEnds: List<Int> = emptyList()
    var disposables = CompositeDisposable()

    private val argbEvaluator = ArgbEvaluator()
    // blends the single colors of two tint lists
    private val colorEvaluator = TypeEvaluator<ColorStateList> { fraction, startValue, endValue ->
        ColorStateList.valueOf(
            argbEvaluator.evaluate(fraction, startValue.defaultColor, endValue.defaultColor) as Int
        )
    }

    /**
     * Exposes ProgressBar's indeterminate tint list as a property so ObjectAnimator can blend it
     * with colorEvaluator.
     */
    class IndeterminateTintProperty :
        Property<ProgressBar, ColorStateList>(
            ColorStateList::class.java, "indeterminateTint"
        ) {
        override fun get(view: ProgressBar): ColorStateList =
            view.indeterminateTintList ?: 0.toColorStateList()

        override fun set(view: ProgressBar, value: ColorStateList) {
            view.indeterminateTintList = value
        }
    }

    /**
     * An out-of-range messagesType index leaves SlowConnection without calling the setter; recycle
     * runs even if a read throws.
     */
    init {
        val attributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.SpinnerWithMessage, 0, 0
        )
        try {
            withOverlay = attributes.getBoolean(
                    R.styleable.SpinnerWithMessage_withOverlay, true
            )
            attributes.getInt(
                R.styleable.SpinnerWithMessage_messagesType, 0
            ).takeIf {
                it in MessagesType.values().indices
            }?.let {
                messagesType = MessagesType.values()[it]
            }
        } finally {
            attributes.recycle()
        }
    }

    private fun setMessageAndDurationList(
        value: List<MessageAndDuration>
    ) {
        messageAndDurations = value
        if (value.isEmpty()) {
            return
        }
        // Builds running sums: for durations 4, 7, 7, 4 the list grows 0, 4, 11, 18, 22, and
        // dropping the last sum leaves start ticks 0, 4, 11, 18.
        durationStarts = mutableListOf(0)
        messageAndDurations.map { it.duration }.forEachIndexed { i, d ->
            durationStarts.add((durationStarts.getOrNull(i) ?: 0) + d)
        }
        durationStarts.removeLast()

        // Ends are starts minus one, here -1, 3, 10 and 17, so the caption fades out on the tick
        // before each new message.
        durationEnds = durationStarts.map { (it - 1) }
    }

    fun getColorForIndex(i: Int): Int {
        // With the default frequency of 3, ticks 0 to 2 give accent, 3 to 5 blue_electric and 6
        // accent again; mod keeps the parity non-negative for negative ticks.
        val colorRes = if ((i / colorChangeFrequencyInSeconds).mod(2) == 0) {
            R.color.accent
        } else {
            R.color.blue_electric
        }
        return ContextCompat.getColor(context, colorRes)
    }

    fun updateMessages() {
        setMessageAndDurationList(
                when (messagesType) {
                    // Every list here is non-empty with positive durations; SlowConnection opens
                    // with an empty caption for 4 ticks.
                    MessagesType.SlowConnection -> listOf(
                            MessageAndDuration("", 4),
                            MessageAndDuration(
                                    resources.getString(R.string.slow_connection_1), 7
                            ),
                            MessageAndDuration(
                                    resources.getString(R.string.slow_connection_2), 7
                            ),
                            MessageAndDuration(
                                resources.getString(R.string.slow_connection_3), 4
                            )
                    )
                    MessagesType.SendingMessage -> listOf(
                            MessageAndDuration(
                                    resources.getString(R.string.messages_sending_message), 4
                            )
                    )
                    MessagesType.SendingReply -> listOf(
                            MessageAndDuration(
                                    resources.getString(R.string.messages_sending_reply), 4
                            )
                    )
                    MessagesType.PostingTopic -> listOf(
                            MessageAndDuration(
                                    resources.getString(R.string.discussion_posting_topic), 4
                            )
                    )
                    MessagesType.PostingComment -> listOf(
                            MessageAndDuration(
                                    resources.getString(R.string.discussion_posting_comment), 4
                            )
                    )
                }
        )
    }

    /**
     * Only raises the view model's running flag, which endLoading checks before resetting.
     */
    fun beginLoading() {
        viewModel?.running = true
    }

    fun endLoading() {
        val viewModel = viewModel
        // A second call without beginLoading in between does nothing, since running is already
        // false; the count returns to 0 and is emitted only while the ticker job is active.
        if (viewModel != null && viewModel.running) {
            viewModel.running = false
            viewModel.ticker.run {
                if (job?.isActive == true) {
                    value = 0
                    values.onNext(0)
                }
            }
        }
    }

    /**
     * With the overlay, the caption is white; without it, the overlay is INVISIBLE, keeping its
     * layout space, and the caption uses the disabled color.
     */
    fun applyOverlayState() {
        binding.overlay.visibility = if (withOverlay) VISIBLE else INVISIBLE
        binding.textSpinner.setTextColor(
                ContextCompat.getColor(context, if (withOverlay) R.color.white else R.color.disabled))
    }

    /**
     * Reapplies overlay and messages, then subscribes to the count; the subscription joins
     * disposables so onDetachedFromWindow can end it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyOverlayState()
        updateMessages()
        viewModel?.count?.subscribeOnNext {
            // Alpha 0 on an end tick and 1 on any other, so the caption fades out just before its
            // text changes and back in with the new one.
            binding.textSpinner.animate()
                    .alpha(if (durationEnds.contains(it)) 0.0f else 1.0f)
            // Picks the first range [start, next start) holding the tick, the last running to
            // Integer.MAX_VALUE: tick 12 with starts 0, 4, 11, 18 selects index 2. A tick before
            // the first start gives -1, which getOrNull turns into an empty caption.
            binding.textSpinner.setText(
                durationStarts.mapIndexed { i, start ->
                    start <= it && it < (durationStarts.getOrNull(
                        i.plus(1)
                    ) ?: Integer.MAX_VALUE)
                }.indexOfFirst { it }.let {
                    messageAndDurations.getOrNull(it)?.message ?: ""
                }
            )

            // Offline or demo mode skips only the tint animation; the caption is already updated.
            if (appConfig.isOffline()) {
                return@subscribeOnNext
            }
            if (appConfig.isDemoMode()) {
                return@subscribeOnNext
            }
            (getColorForIndex(it) to getColorForIndex(it.plus(1))).takeIf {
                // With frequency 3 the two colors differ at ticks 2, 5, 8 and so on, so the tint
                // blends toward the color that takes over on the following tick.
                it.first != it.second
            }?.takeIf {
                animator?.isRunning != true
            }?.let {
                ObjectAnimator.ofPropertyValuesHolder(
                    binding.spinnerGeneral,
                    PropertyValuesHolder.ofObject(
                        IndeterminateTintProperty(),
                        colorEvaluator,
                        it.first.toColorStateList(),
                        it.second.toColorStateList()
                    )
                ).also { anim ->
                    animator = anim
                }
            }?.start()
        }?.addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A disposed CompositeDisposable disposes anything added later, so the next attach needs a
        // fresh one.
        disposables.dispose()
        disposables = CompositeDisposable()
        animator?.cancel()
    }

    override fun setVisibility(visibility: Int) {
        // Starts an endless loop of ticker.run() in the ticker's scope, with the count at 0, only
        // when no job is active, so repeated VISIBLE calls keep a single loop; any other
        // visibility resets the ticker.
        if (visibility == VISIBLE) {
            viewModel?.ticker?.let { ticker ->
                // start counting only when no counting job is running
                if (ticker.job?.isActive != true) {
                    ticker.reset()
                    ticker.value = 0
                    ticker.job = ticker.scope.launch {
                        while (true) ticker.run()
                    }
                }
            }
        } else {
            viewModel?.ticker?.reset()
        }
        super.setVisibility(visibility)
    }
}
