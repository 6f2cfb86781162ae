package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ReusableContentEmptyOrErrorBinding
import io.reactivex.rxjava3.core.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retry.RetryButtonAction
import app.core.util.ErrorReporter

class ContentEmptyOrErrorView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs, 0, 0), KoinComponent {

    /** The binding for this view.  */
    var binding: ReusableContentEmptyOrErrorBinding

    /** Used for logging errors & exceptions.  */
    private val log: ErrorReporter by inject()

    /**
     * Initializes the cached binding for this view.
     *
     */
    init {

        val inflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, then added explicitly, so the binding wraps
        // the inflated child.
        val informationalView = inflater.inflate(
                R.layout.reusable_content_empty_or_error, this, false)
        addView(informationalView)

        binding = ReusableContentEmptyOrErrorBinding.bind(informationalView)

        // Get and apply the view's XML attributes.
        try {
            // Without XML attributes none of the defaults below are applied. Any failure while
            // applying them hides the whole view.
            attrs?.also { applyAttributes(context, it) }

        } catch (e: Exception) {
            log.reportException(e, "Could not initialize InformationalView")

            visibility = View.GONE
        }

    }

    /**
     * This method is used to set various attributes that are defined via an existing styleable XML resource.
     *
     * @param context The current context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.InformationalView, 0, 0)

        try {
            // setImage always makes the image visible, even when the attribute is absent and the
            // drawable is null.
            setImage(attributes.getDrawable(R.styleable.InformationalView_informational_image))
            // A missing or empty text attribute leaves the layout's own text unchanged.
            setText(attributes.getString(R.styleable.InformationalView_informational_text))

            // Retry and header visibilities default to GONE. The integer read here is passed on
            // without checking that it is a valid visibility.
            val retryVisibility = attributes.getInt(
                    R.styleable.InformationalView_informational_retry_visibility, GONE)
            setRetryVisibility(retryVisibility)

            // The default of 0.05 places the image near the top. Values outside 0 to 1 are ignored
            // by setVerticalBias.
            val verticalBias = attributes.getFloat(
                    R.styleable.InformationalView_informational_bias_vertical, 0.05f)
            setVerticalBias(verticalBias)

            val headerVisibility = attributes.getInt(
                    R.styleable.InformationalView_informational_header_visibility, GONE)
            setHeaderVisibility(headerVisibility)

        } finally {
            attributes.recycle()
        }
    }

    /**
     * This method is used to toggle the visibility of the header.
     *
     * @param visibility The new visibility for the header. One of the standard Android View values.
     * @see View.VISIBLE
     *
     * @see View.INVISIBLE
     *
     * @see View.GONE
     */
    private fun setHeaderVisibility(visibility: Int) {
        binding.textViewInfoHeader.visibility = visibility
    }


    /**
     * This method is used to change the vertical bias of the view's image. This might be needed to better
     * adapt on a taller or shorter device.
     *
     * @param bias The vertical bias to set. It needs to be in the range of [0-1].
     */
    private fun setVerticalBias(bias: Float) {
        // The bias must be in the range [0-1].
        if (bias < 0f || bias > 1f) {
            return
        }

        val img = binding.imageViewInfoImage

        // Apply the new bias.
        with(img) {
            (this.layoutParams as ConstraintLayout.LayoutParams).verticalBias = bias
            // Reassigning the same params requests a new layout pass so the changed bias takes
            // effect. Mutating the object alone does not trigger one.
            this.layoutParams = this.layoutParams
            invalidate()
        }
    }

    /**
     * This method is used to set the view's image and make it visible.
     *
     * @param image The drawable to be displayed.
     */
    fun setImage(image: Drawable?) {
        binding.imageViewInfoImage.setImageDrawable(image)
        binding.imageViewInfoImage.visibility = VISIBLE
    }

    /**
     * This method is used to set the view's image.
     *
     * @param imageResId The drawable resource id to be displayed.
     */
    fun setImage(@DrawableRes imageResId: Int) {
        setImage(ContextCompat.getDrawable(context, imageResId))
    }

    /**
     * This method is used to set the view's text. Null or empty values are ignored.
     *
     * @param text The text to be displayed.
     */
    fun setText(text: String?) {
        if (text != null && text.isNotEmpty()) {
            binding.textViewInfoMessage.text = text
        }
    }

    /**
     * This method is used to set the view's text.
     *
     * @param textResId The text resource id to be displayed.
     */
    fun setText(@StringRes textResId: Int) {
        // Unlike setText(String?), a resource id is always applied, even if it resolves to empty
        // text.
        binding.textViewInfoMessage.setText(textResId)
    }

    /**
     * This method is used to toggle the visibility of the view's retry button.
     *
     * @param visibility The new visibility for the button. One of the standard Android View values.
     * @see View.VISIBLE
     *
     * @see View.INVISIBLE
     *
     * @see View.GONE
     */
    private fun setRetryVisibility(visibility: Int) {
        binding.buttonInfoRetry.visibility = visibility
    }

    /**
     * Sets a click listener to the inner retry button and shows the button only when a listener is set.
     *
     * @param listener The [View.OnClickListener] to set.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener goes to the retry button, not to this container. Passing null also hides
        // the button.
        binding.buttonInfoRetry.setOnClickListener(listener)
        binding.buttonInfoRetry.visibility = if (listener == null) GONE else VISIBLE
    }

    /** Emits the click events of the retry button.  */
    val retryObservable: Observable<Unit> by lazy {
        // The observable is created once, on first access. Subscribing through RxBinding installs
        // its own click listener on the retry button, replacing one set through
        // setOnClickListener, and vice versa.
        @Suppress("UNCHECKED_CAST")
        (RetryButtonAction(this)() as Observable<Unit>)
    }
}
