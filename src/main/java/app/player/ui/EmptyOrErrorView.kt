/*
 * Builds a full-size placeholder panel with an optional image, label and retry button, inflated
 * from a layout and wrapped in a view binding built by hand. The content properties imageResId,
 * labelText and buttonTitle each store their value and then refresh their child view. That refresh
 * also sets the matching show flag, so a null value hides the child and a non-null value shows it.
 * The show flags only change visibility, and setting one after its content property overrides what
 * the refresh chose. create in the companion sets the content, applies one of the numbered styles
 * and adds the view to a parent.
 */
package app.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.ixnolor.android.application.R
import ui.binding.EmptyOrErrorViewBinding

class EmptyOrErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, null as AttributeSet?, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init, and every setter below reads it, so none of them may run before init has
     * built the binding; the property initializers below set their backing fields directly and do
     * not call these setters.
     */
    private lateinit var binding: EmptyOrErrorViewBinding

    var showButton: Boolean = false
        set(value) {
            field = value
            getRetryButton().setVisibility(if (value) 0 else 8)  // 0 = VISIBLE, 8 = GONE
        }

    var imageResId: Int? = null
        set(value) {
            field = value
            updateImage()
        }

    var buttonTitle: String? = null
        set(value) {
            field = value
            updateButton()
        }

    /**
     * Called by the retry button's click listener; while it is null, taps do nothing.
     */
    var buttonAction: (() -> Unit)? = null

    /**
     * Starts as an empty string, so a view built by the constructor alone shows an empty label,
     * while create passes null by default, which hides the label.
     */
    var labelText: String? = ""
        set(value) {
            field = value
            updateLabel()
        }

    var showImage: Boolean = true
        set(value) {
            field = value
            getImageView().setVisibility(if (value) 0 else 8)
        }

    var showText: Boolean = true
        set(value) {
            field = value
            getTextView().setVisibility(if (value) 0 else 8)
        }

    private fun getImageView(): ImageView = binding.image

    private fun getRetryButton(): Button = binding.buttonRetry

    private fun getTextView(): TextView = binding.errorTitle

    init {
        // With attachToRoot false, inflate returns the inflated root rather than this view, and
        // the binding below needs that root; addView then attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.empty_or_error_view, this, false)
        addView(view as View)

        // Any lookup that fails throws through missingView, so a layout missing one of these ids
        // fails at construction.
        val retryButton = ViewBindings.findChildViewById<Button>(view, R.id.button_retry)
            ?: missingView(view, R.id.button_retry)
        val errorTitle = ViewBindings.findChildViewById<TextView>(view, R.id.error_title)
            ?: missingView(view, R.id.error_title)
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            ?: missingView(view, R.id.image)

        binding = EmptyOrErrorViewBinding(
            view as ConstraintLayout,
            retryButton,
            errorTitle,
            image
        )

        // With imageResId still null, updateImage hides the image, and the two assignments after
        // it leave showImage false, so a new view has no image until imageResId is set;
        // updateLabel then shows the empty label, and updateButton hides the button because
        // buttonTitle is null.
        updateImage()
        showImage = true
        showImage = false
        updateLabel()
        updateButton()

        retryButton.setOnClickListener { buttonAction?.invoke() }
    }

    /**
     * Returns Nothing, so it can stand on the right of the elvis operators above and keep each
     * lookup non-null.
     */
    private fun missingView(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(id)}")
    }

    private fun updateImage() {
        val imageResId = this.imageResId
        // Example: setting imageResId to a drawable id shows the image view and loads the
        // drawable; setting it back to null clears the drawable and hides the view.
        if (imageResId != null) {
            showImage = true
            getImageView().setImageResource(imageResId)
        } else {
            getImageView().setImageDrawable(null)
            showImage = false
        }
    }

    private fun updateLabel() {
        val label = this.labelText
        // An empty string still counts as present, so the label stays visible with no text.
        if (label != null) {
            showText = true
            getTextView().setText(label)
        } else {
            showText = false
            getTextView().setText("")
        }
    }

    private fun updateButton() {
        val title = this.buttonTitle
        // Same rule for the button: any non-null title, even an empty one, shows it.
        if (title != null) {
            showButton = true
            getRetryButton().setText(title)
        } else {
            showButton = false
            getRetryButton().setText("")
        }
    }

    companion object {
        fun create(
            group: ViewGroup,
            imageResId: Int? = null,
            animation: Animation? = null,
            labelText: String? = null,
            buttonTitle: String? = null,
            buttonAction: (() -> Unit)? = null,
            style: Int = 1
        ): EmptyOrErrorView {
            val context = group.getContext()
            val view = EmptyOrErrorView(context)
            view.imageResId = imageResId
            view.labelText = labelText
            view.buttonTitle = buttonTitle
            view.buttonAction = buttonAction
            // The view is added fully transparent, and nothing in this method raises its alpha
            // again.
            view.setAlpha(0.0f)
            view.setAnimation(animation)

            // Styles 2 to 4 restyle the view; style 1 keeps the layout's look.
            when (style) {
                // Any style value other than 2, 3 or 4 leaves the view unchanged. In style 2,
                // setTextSize unit 0 means pixels, which matches getDimensionPixelSize, and the
                // button padding changes only on the left and right, keeping the top and bottom.
                2 -> {
                    view.binding.errorTitle.apply {
                        setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_large).toFloat())
                        setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_dark))
                    }

                    view.binding.buttonRetry.apply {
                        setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_large).toFloat())
                        val padding = getResources().getDimension(R.dimen.horizontal_padding).toInt()
                        setPadding(padding, getPaddingTop(), padding, getPaddingBottom())
                    }
                }
                3 -> {
                    val textView = view.binding.errorTitle
                    // Style 3 changes only the label's font and colour and leaves the button as it
                    // is.
                    textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.arimo_regular))
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_color_dark))
                }
                4 -> {
                    // Style 4 recolours the root background, the label text and the button tint.
                    view.binding.root.setBackgroundColor(
                        ContextCompat.getColor(view.getContext(), R.color.white)
                    )
                    view.binding.errorTitle.setTextColor(
                        ContextCompat.getColor(view.getContext(), R.color.empty_or_error_text_title_light)
                    )
                    view.binding.buttonRetry.setBackgroundTintList(
                        ContextCompat.getColorStateList(view.getContext(), R.color.login_button_states)
                    )
                }
            }

            group.addView(view, ViewGroup.LayoutParams(-1, -1))  // -1 = MATCH_PARENT
            return view
        }
    }
}
