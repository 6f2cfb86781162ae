/*
 * Builds the unit screen's bottom toolbar inside the screen binding's container and drives its
 * action button, the toolbar's right button, the progress bar and a container for a view that
 * replaces the toolbar. The fragment and screen binding are held only weakly, so methods that need
 * them do nothing once they are gone, while the inflated toolbar binding is held strongly. Clicks
 * become UnitFragment events handed to the emitter given at construction, and the action button
 * only has a listener after bindClick is called.
 */
package unit

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.course2.ContentKind
import app.course2.CourseUnit
import com.ixnolor.android.application.R
import ui.binding.ToolbarContentUnitBottom
import ui.binding.UnitScreenBinding
import java.lang.ref.WeakReference

class UnitBottomBar(
    unitFragment: UnitFragment,
    unitScreenBinding: UnitScreenBinding,
    private val emitter: (UnitFragment.UnitEvent) -> Unit
) {
    val fragment = WeakReference(unitFragment)
    val screenBinding = WeakReference(unitScreenBinding)

    /**
     * Inflated once at construction and added to the bottom bar container so that it fills it in
     * both directions (-1 is MATCH_PARENT).
     */
    private val binding = ToolbarContentUnitBottom.inflate(LayoutInflater.from(unitFragment.context)).also { binding ->
        unitScreenBinding.bottomBarContainer.addView(binding.root, FrameLayout.LayoutParams(-1, -1))
    }

    val button get() = binding.buttonUnitAction
    var currentUnit: CourseUnit? = null
    /**
     * While true, showButtonText keeps the action button hidden.
     */
    var isContinueAllowed = false

    fun emitEvent(event: UnitFragment.UnitEvent) {
        emitter(event)
    }

    fun hideAlternativeToolbar() {
        val b = screenBinding.get() ?: return
        b.containerAlternativeBottomToolbar.visibility = View.GONE
        // Removing the views empties the container, so the next showAlternativeView starts from
        // nothing.
        b.containerAlternativeBottomToolbar.removeAllViews()
    }

    /** Takes down the view shown in place of the bottom toolbar. */
    fun removeAlternativeView() {
        hideAlternativeToolbar()
    }

    /** Shows or hides the action button and the toolbar's right button together. */
    fun setButtonsVisible(visible: Boolean) {
        binding.buttonUnitAction.visibility = if (visible) View.VISIBLE else View.GONE
        setRightButtonVisible(visible)
    }

    fun hideBottomBar() {
        hideAlternativeToolbar()
        binding.buttonUnitAction.visibility = View.GONE
        setRightButtonVisible(false)
    }

    /**
     * Each call replaces the previous listener, so a click emits only the event bound last.
     */
    fun bindClick(event: UnitFragment.UnitEvent) {
        // The listener holds the bar only weakly.
        val instance = WeakReference(this)
        binding.buttonUnitAction.setOnClickListener {
            instance.get()?.emitEvent(event)
        }
    }

    fun applyStyle(style: StyleCodes) {
        // Without a context no style is applied, and the button keeps its current tint.
        val ctx = fragment.get()?.context ?: return
        val stateList = when (style) {
            StyleCodes.green -> ContextCompat.getColorStateList(ctx, R.color.custom_button_states)
            StyleCodes.red -> ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.question_wrong_button_background))
        }
        binding.buttonUnitAction.backgroundTintList = stateList
    }

    fun showButtonText(text: String, asBottomSheet: Boolean) {
        applyStyle(StyleCodes.green)
        // The button is visible only when both flags are false. For example, asBottomSheet false
        // with isContinueAllowed true leaves it hidden, yet the text below is still set.
        binding.buttonUnitAction.visibility = if (asBottomSheet || isContinueAllowed) View.GONE else View.VISIBLE
        binding.buttonUnitAction.isEnabled = true
        // Setting the same params object again makes the view pick up the new wrap-content width.
        binding.buttonUnitAction.layoutParams = binding.buttonUnitAction.layoutParams.also {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.buttonUnitAction.text = text
    }

    fun showButtonTextRes(@StringRes res: Int, asBottomSheet: Boolean) {
        // Does nothing at all when the fragment or its context is gone.
        fragment.get()?.context?.run {
            showButtonText(getString(res), asBottomSheet)
        }
    }

    /**
     * Adds to any views already present; a view already shown there is kept as it is. A null view
     * throws.
     */
    fun showAlternativeView(view: View?) {
        // With the screen binding gone, neither the view nor the visibility change is applied.
        val b = screenBinding.get() ?: return
        if (view!!.parent !== b.containerAlternativeBottomToolbar) b.containerAlternativeBottomToolbar.addView(view, FrameLayout.LayoutParams(-1, -1))
        b.containerAlternativeBottomToolbar.visibility = View.VISIBLE
    }

    fun setProgressVisible(value: Boolean) {
        screenBinding.get()?.bottomBar?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setRightButtonVisible(value: Boolean) {
        screenBinding.get()?.toolbar?.rightButton?.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun showContinueButton() {
        showButtonTextRes(R.string.unit_continue, false)
        // Once shown, a click on the continue button emits Close.
        bindClick(UnitFragment.UnitEvent.Close)
    }

    /**
     * Locking only turns off clickability. The buttons keep their enabled state and appearance.
     */
    fun setButtonLocked(locked: Boolean) {
        binding.buttonUnitAction.isClickable = !locked
        screenBinding.get()?.let { b ->
            b.primaryButton.isClickable = !locked
            b.secondaryButton.isClickable = !locked
        }
    }

    /**
     * Two lists of content kinds, in which scorm is listed in both.
     */
    companion object {
        val contentTypes = listOf(
            ContentKind.scorm, ContentKind.webpage, ContentKind.iframe,
            ContentKind.video, ContentKind.document, ContentKind.unit,
            ContentKind.youtube, ContentKind.vimeo, ContentKind.wistia,
            ContentKind.tincan, ContentKind.slideshare, ContentKind.prezi,
            ContentKind.google_doc, ContentKind.image, ContentKind.h5p
        )
        val assessmentTypes = listOf(
            ContentKind.test, ContentKind.survey, ContentKind.scorm, ContentKind.assignment, ContentKind.instructor
        )
    }
}
