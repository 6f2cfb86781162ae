/*
 * Custom top toolbar view that inflates a layout with a left and right image button above a title
 * and subtitle, and pushes property values into those child views. Declaration order matters: the
 * first init block builds the binding, the dimension fields are read next, and the second init
 * block then copies the XML attributes through the property setters, which read both the binding
 * and the dimensions. Button drawables decide button visibility and so the title padding. Title
 * and subtitle decide the title's line limit and bottom margin. The color properties treat null
 * and Color.TRANSPARENT as "leave unchanged".
 */
package com.ixnolor.android.core.application.ui.toolbar_top

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import ui.binding.ToolbarTopBinding
import com.ixnolor.android.application.R

@Suppress("PropertyName")
class ToolbarTop(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding: ToolbarTopBinding

    init {
        // The layout is inflated without attaching and then added as the only child; the binding
        // later casts this root to FrameLayout, which throws ClassCastException if the layout's
        // root is another view type.
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_top, this, false)
        addView(view)

        // Every child view is required; the first missing one is reported by its resource name
        binding = run {
            var viewId = R.id.button_left
            val buttonLeft = ViewBindings.findChildViewById<ImageButton>(view, viewId)
            if (buttonLeft != null) {
                viewId = R.id.button_right
                val buttonRight = ViewBindings.findChildViewById<ImageButton>(view, viewId)
                if (buttonRight != null) {
                    viewId = R.id.text_subtitle
                    val textSubtitle = ViewBindings.findChildViewById<TextView>(view, viewId)
                    if (textSubtitle != null) {
                        viewId = R.id.text_title
                        val textTitle = ViewBindings.findChildViewById<TextView>(view, viewId)
                        if (textTitle != null) {
                            return@run ToolbarTopBinding(
                                view as FrameLayout,
                                buttonLeft,
                                buttonRight,
                                textSubtitle,
                                textTitle
                            )
                        }
                    }
                }
            }
            // viewId still holds the ID of the lookup that returned null, because each successful
            // step overwrites it just before the next lookup.
            val resourceName = view.resources.getResourceName(viewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * getDimension returns pixels as a Float and toInt truncates, so 47.9px becomes 47.
     */
    private val buttonWidth = resources.getDimension(R.dimen.button_top_toolbar_width).toInt()
    private val titleHorizontalMargin = resources.getDimension(R.dimen.button_top_toolbar_title_horizontal_margin).toInt()
    private val subtitleBottomMargin = resources.getDimension(R.dimen.button_top_toolbar_title_with_subtitle_margin_bottom).toInt()

    /**
     * The initial null does not run the setter, so button visibility comes from the layout until
     * the second init block assigns the attribute value; a null drawable hides the button with
     * GONE, which updateTitlePadding checks.
     */
    var leftButtonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.buttonLeft.setImageDrawable(value)
            binding.buttonLeft.visibility = if (value == null) View.GONE else View.VISIBLE
            updateTitlePadding()
        }

    var rightButtonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.buttonRight.setImageDrawable(value)
            binding.buttonRight.visibility = if (value == null) View.GONE else View.VISIBLE
            updateTitlePadding()
        }

    /**
     * Max lines and bottom margin depend on subtitle rather than title, so assigning the subtitle
     * afterwards re-applies both.
     */
    var title: String? = null
        set(value) {
            field = value

            binding.textTitle.text = value
            updateTitleMaxLines()
            updateTitleBottomMargin()
        }

    var subtitle: String? = null
        set(value) {
            field = value

            binding.textSubtitle.text = value
            updateTitleMaxLines()
            updateTitleBottomMargin()
        }

    /**
     * Null or Color.TRANSPARENT leaves the current text color of the view untouched, while the
     * field still records the value passed in.
     */
    var titleColor: Int? = null
        set(value) {
            field = value

            if (value != null && value != Color.TRANSPARENT)
                binding.textTitle.setTextColor(value)
        }

    var subtitleColor: Int? = null
        set(value) {
            field = value

            if (value != null && value != Color.TRANSPARENT)
                binding.textSubtitle.setTextColor(value)
        }

    var leftButtonTint: Int? = null
        set(value) {
            field = value

            if (value != null && value != Color.TRANSPARENT)
                ImageViewCompat
                    .setImageTintList(binding.buttonLeft, ColorStateList.valueOf(value))
        }

    var rightButtonTint: Int? = null
        set(value) {
            field = value

            if (value != null && value != Color.TRANSPARENT)
                ImageViewCompat
                    .setImageTintList(binding.buttonRight, ColorStateList.valueOf(value))
        }

    var backgroundColor: Int? = null
        set(value) {
            field = value

            if (value != null && value != Color.TRANSPARENT)
                binding.root.setBackgroundColor(value)
        }

    val leftButton: ImageButton = binding.buttonLeft

    val rightButton: ImageButton = binding.buttonRight

    init {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.ToolbarTop, 0, 0)
            .apply {
                try {
                    // getDrawable and getString return null for absent attributes, which hides the
                    // buttons and clears the texts; the TRANSPARENT color defaults make the color
                    // setters skip the views.
                    leftButtonDrawable = getDrawable(R.styleable.ToolbarTop_button_left_drawable)
                    rightButtonDrawable = getDrawable(R.styleable.ToolbarTop_button_right_drawable)
                    title = getString(R.styleable.ToolbarTop_title)
                    subtitle = getString(R.styleable.ToolbarTop_subtitle)
                    backgroundColor = getColor(R.styleable.ToolbarTop_toolbar_background_color, Color.TRANSPARENT)
                    titleColor = getColor(R.styleable.ToolbarTop_title_color, Color.TRANSPARENT)
                    subtitleColor = getColor(R.styleable.ToolbarTop_subtitle_color, Color.TRANSPARENT)
                    leftButtonTint = getColor(R.styleable.ToolbarTop_left_button_tint, Color.TRANSPARENT)
                    rightButtonTint = getColor(R.styleable.ToolbarTop_right_button_tint, Color.TRANSPARENT)
                } finally {
                    // recycle runs in finally so the TypedArray is released even if one of the
                    // setters throws.
                    recycle()
                }
            }
    }

    /**
     * Padding is symmetric: with only the left button shown, title and subtitle still get
     * buttonWidth on both sides, and only when both buttons are GONE does titleHorizontalMargin
     * apply on each side.
     */
    private fun updateTitlePadding() = with(binding) {
        if (buttonLeft.visibility == View.GONE && buttonRight.visibility == View.GONE) {
            textTitle.setPadding(titleHorizontalMargin, 0, titleHorizontalMargin, 0)
            textSubtitle.setPadding(titleHorizontalMargin, 0, titleHorizontalMargin, 0)
        } else {
            textTitle.setPadding(buttonWidth, 0, buttonWidth, 0)
            textSubtitle.setPadding(buttonWidth, 0, buttonWidth, 0)
        }
    }

    private fun updateTitleBottomMargin() = with(binding) {
        // Returns with no change if the title's parent does not supply margin layout params;
        // otherwise bottomMargin is changed on the existing params object.
        val lp = textTitle.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp == null) return@with

        if (subtitle == null) {
            lp.bottomMargin = 0
        } else {
            lp.bottomMargin = subtitleBottomMargin
        }
    }

    /**
     * An empty subtitle string is not null, so it still limits the title to one line; only a null
     * subtitle uses the title-only integer resource.
     */
    private fun updateTitleMaxLines() = with(binding) {
        textTitle.maxLines =
            if (subtitle == null) {
                context.resources.getInteger(R.integer.toolbar_top_max_lines_title_only)
            } else {
                1 // title with subtitle
            }
    }
}
