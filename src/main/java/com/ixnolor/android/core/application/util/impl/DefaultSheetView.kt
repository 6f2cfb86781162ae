/*
 * A full-screen overlay view that holds a sheet made of an optional header, swappable scrollable
 * content and an optional close button, shown and hidden by switching the root's visibility. The
 * nested Factory finds or creates one instance in the activity's content root and applies the
 * call's layout flags. It then either shows the sheet directly or first runs the dismiss path with
 * INVISIBLE and shows it from that path's callback. Dismissal goes through dismissWithAnimation,
 * which can let sheetAnimator animate the close before hiding and firing callbacks in a fixed
 * order. The header setter reads forceFullHeight and scrollPaddingBottom, so the Factory sets
 * those before assigning the header.
 */
package com.ixnolor.android.core.application.util.impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import com.ixnolor.android.application.R
import databinding.SheetLayoutDefaultBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.media.Sheet
import app.media.StateRenderer
import utils.ContextHelper
import app.feedback.SheetOpenRunnable
import app.feedback.SheetTouchHandler
import sheet.SheetViewContent

/**
 * Custom view that can display vertically-scrolling content that can be dismissed via
 * dragging down.
 */
class DefaultSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Sheet, KoinComponent {

    /**
     * Injected through Koin; its loading flag is cleared at the end of every dismissal.
     */
    private val moodManager by inject<StateRenderer>()
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view.
     */
    internal val binding =
        SheetLayoutDefaultBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * When set, animated dismissals hide the sheet only from its onClose completion; when null
     * they hide at once.
     */
    internal var sheetAnimator: Sheet.SheetTouchListener? = null

    // Values only set by this class
    private var forceFullHeight = false
    /**
     * When non-null, the header setter applies it as both top and bottom padding of the scroll
     * content; otherwise the current bottom padding is reused.
     */
    private var scrollPaddingBottom: Int? = null
    internal var onShowListener: ((Sheet) -> Unit)? = null
    private var onDismissListener: ((Sheet) -> Unit)? = null
    private var closeButtonClickListener: (() -> Unit)? = null

    /**
     * Starts as an empty placeholder view so the setter always has an old view to remove; the
     * setter swaps the views and calls onAttach before storing the new content.
     */
    private var content: Sheet.SheetContent = SheetViewContent(View(context))
        set(value) {
            binding.scrollContent.removeView(field.getView())
            binding.scrollContent.addView(value.getView())
            value.onAttach(this)
            field = value
        }

    init {
        binding.buttonCloseSheet.setOnClickListener {
            closeButtonClickListener?.invoke()
            dismiss(true, null)
        }
        binding.root.setOnClickListener { dismiss(true, null) }
        binding.scrollableSheetLayout.setOnSheetTouchListener(SheetTouchHandler(this))
    }

    var header: Sheet.SheetListener? = null
        set(value) {
            // The old header may sit in either parent depending on its cancelable flag, so it is
            // removed from both.
            header?.getView()?.apply {
                binding.scrollContent.removeView(this)
                binding.scrollableSheetLayout.removeView(this)
            }

            // Save the currently set padding
            val padding = scrollPaddingBottom ?: binding.scrollContent.paddingBottom

            // Cancelable headers go into scrollableSheetLayout at index 0 and get a separator that
            // shows once scrollY > 0 (scrollY 0 keeps it INVISIBLE); other headers go at the top
            // of the scroll content.
            value?.getView()?.let {
                // insert it at the 0th position
                if (value.isCancelable()) {
                    // Show the separator below the header once the content is scrolled
                    binding.scrollViewSheet.setOnScrollChangeListener(
                        View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                            binding.separator.visibility =
                                if (scrollY > 0) View.VISIBLE else View.INVISIBLE
                        })
                    binding.scrollableSheetLayout.addView(it, 0)
                } else {
                    binding.scrollContent.addView(it, 0)
                }

                value.onShow(this)
            }

            // Reset the padding on the container unless force full height is on
            if (value == null || forceFullHeight.not()) {
                // Top and bottom get the same padding, e.g. scrollPaddingBottom 24 gives 24 on
                // both; with forceFullHeight on and a header set, padding is left as is.
                binding.scrollContent.setPadding(binding.scrollContent.paddingLeft, padding,
                    binding.scrollContent.paddingRight, padding)
            }

            field = value
        }

    var closeButton: Sheet.SheetIcon? = null
        set(value) {
            // The layout only reserves the close button when an icon is given; GONE also removes
            // it from layout.
            binding.scrollableSheetLayout.setCloseButtonEnabled(value != null)
            binding.buttonCloseSheet.visibility = if (value != null) View.VISIBLE else View.GONE
            value?.let { binding.buttonCloseSheet.setImageDrawable(
                ContextCompat.getDrawable(context, it.iconRes))
            }

            field = value
        }

    var sheetBackground: Drawable? = null
        set(value) {
            binding.scrollableSheetLayout.background = value
            field = value
        }

    var sheetBackgroundTint: Int? = null
        set(value) {
            // A null tint leaves the previous tint list in place.
            value?.let { binding.scrollableSheetLayout.backgroundTintList =
                ColorStateList.valueOf(it) }
            field = value
        }

    override fun setOverlayOpacity(opacity: Float) { binding.sheetBackgroundOverlay.alpha = opacity }

    var margin = 0f
        set(value) {
            val layoutParams = binding.scrollableSheetLayout.layoutParams as ConstraintLayout.LayoutParams
            val horMargin = value.toInt()
            // Applied to start and end only, truncated to whole pixels, e.g. 16.7f becomes 16.
            layoutParams.marginStart = horMargin
            layoutParams.marginEnd = horMargin
            // Reassigning the params makes the change take effect in layout.
            binding.scrollableSheetLayout.layoutParams = layoutParams
            field = value
        }

    var maxWidth: Float? = null
        set(value) {
            val layoutParams = binding.scrollableSheetLayout.layoutParams as ConstraintLayout.LayoutParams
            // Null maps to WRAP_CONTENT as the max width constraint.
            layoutParams.matchConstraintMaxWidth =
                value?.toInt() ?: ConstraintLayout.LayoutParams.WRAP_CONTENT
            binding.scrollableSheetLayout.layoutParams = layoutParams
            field = value
        }

    override fun getContent() = content

    /**
     * Records whether the sheet is visible and its scroll offset.
     */
    override fun getCurrentState() = Sheet.SheetState(isShowing(), binding.scrollViewSheet.scrollY)

    override fun isShowing() = binding.root.visibility == View.VISIBLE

    override fun setShowing(value: Boolean) {
        binding.root.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun dismiss(animate: Boolean, callback: (() -> Unit)?): Boolean {
        // Hides with GONE; the Factory calls the helper with INVISIBLE instead, so the view keeps
        // its layout while being reshown.
        return dismissWithAnimation(animate, View.GONE, callback)
    }

    private fun dismissWithAnimation(animate: Boolean, visibility: Int,
        callback: (() -> Unit)?): Boolean
    {
        // Returning false tells the caller that no callback will run, so it must show the sheet
        // itself.
        if (!isShowing()) {
            return false
        }

        // The header is captured first because the callback (the Factory's show action) may assign
        // a new header; the old one still gets onDismiss. Overlay reset, hide, callback, dismiss
        // listener, header dismiss and loading reset run in that order.
        val action: () -> Unit = {
            val dismissedHeader = header
            notifyShowing()
            binding.root.visibility = visibility
            callback?.invoke()
            onDismissListener?.invoke(this)
            dismissedHeader?.onDismiss()
            moodManager.setLoading(false)
        }

        when {
            !animate -> action()
            // Without an animator the dismissal runs at once even when animate is true.
            sheetAnimator == null ->  action()
            else -> sheetAnimator!!.onClose(
                this,
                binding.buttonCloseSheet,
                binding.scrollableSheetLayout
            ) { action() }
        }
        // True means the action has run or is queued on the animator.
        return true
    }

    override fun setOnCloseButtonClickListener(listener: (() -> Unit)?) {
        this.closeButtonClickListener = listener
    }

    override fun setOnDismissListener(listener: ((sheet: Sheet) -> Unit)?) {
        this.onDismissListener = listener
    }

    override fun setOnShowListener(listener: ((sheet: Sheet) -> Unit)?) {
        this.onShowListener = listener
    }

    private fun setForceDisallowTouchEventsInterception(value: Boolean) {
        binding.scrollableSheetLayout.forceDisallowTouchEventsInterception = value
    }

    private fun setForceFullHeight(value: Boolean) {
        // Stored locally as well, because the header setter reads it.
        forceFullHeight = value
        binding.scrollableSheetLayout.forceFullHeight = value
    }

    //region Helpers
    private fun notifyShowing() {
        // Resets the overlay to fully opaque and lets the animator end any drag state.
        setOverlayOpacity(1f)
        sheetAnimator?.onDragEnd(
            this,
            binding.buttonCloseSheet,
            binding.scrollableSheetLayout
        )
    }
    //endregion

    class Factory : Sheet.SheetFactory, KoinComponent {

        internal val moodManager by inject<StateRenderer>()

        override fun create(
            content: Sheet.SheetContent,
            header: Sheet.SheetListener?,
            closeButton: Sheet.SheetIcon,
            sheetBackground: Drawable,
            sheetBackgroundTint: Int?,
            overlayOpacity: Float,
            scrollPaddingBottom: Int?,
            margin: Float,
            maxWidth: Float?,
            sheet: Sheet?,
            savedState: Sheet.SheetState?,
            fullWidth: Boolean,
            forceFullHeight: Boolean,
            animation: Sheet.SheetTouchListener,
            animateLayout: Boolean,
            forceDisallowTouch: Boolean,
            lightStyle: Boolean,
            dismissOnOverlayClick: Boolean
        ): Sheet? {
            // Needs the content view's context to resolve to an activity, otherwise null is
            // returned; animate is false only when the saved state says expanded.
            val context = content.getView().context

            // Don't animate if being recreated from a saved state and expanded.
            val animate = savedState?.expanded != true

            // Reuse old sheet view
            val view = sheet as? DefaultSheetView
                ?: ContextHelper.getActivity(context)
                    ?.findViewById<DefaultSheetView>(R.id.programmatically_generated_sheet)
                ?: ContextHelper.getActivity(context)
                    ?.let { activity -> DefaultSheetView(activity).apply {
                        // Lookup order is the passed sheet, then one already in the activity, then
                        // a new one; this id lets later calls find it.
                        id = R.id.programmatically_generated_sheet
                        // Add view to root and immediately hide it
                        this.setShowing(false)
                        // Attached to the activity's content root at full size and kept hidden
                        // until shown.
                        activity.findViewById<ViewGroup>(android.R.id.content)
                            .addView(this, ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT))
                    }}
                ?: return null

            view.apply {
                // Set before showSheet assigns the header, whose setter reads these values.
                view.scrollPaddingBottom = scrollPaddingBottom
                view.setForceFullHeight(forceFullHeight)
                view.setForceDisallowTouchEventsInterception(forceDisallowTouch)
                // Touch interception follows forceDisallowTouch, but full-height mode turns it off
                // regardless.
                view.binding.scrollViewSheet.interceptAllowed = !forceDisallowTouch

                if (forceFullHeight) {
                    view.binding.scrollViewSheet.interceptAllowed = false
                    // Full height makes the scroll view fill its parent and drops the close button
                    // margin.
                    view.binding.scrollViewSheet.isFillViewport = true
                    view.binding.scrollViewSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    view.binding.scrollableSheetLayout.closeButtonMargin = 0f
                    view.binding.scrollContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    // A reused sheet drops an earlier full-height sheet's layout.
                    view.binding.scrollViewSheet.isFillViewport = false
                    view.binding.scrollViewSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Restores the close button margin that an earlier full-height call set to 0.
                    view.binding.scrollableSheetLayout.closeButtonMargin = context.resources.getDimension(R.dimen.button_close_sheet_margin)
                }

                // Set width to match parent if requested
                if (fullWidth) {
                    view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    view.binding.scrollableSheetLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    view.binding.scrollViewSheet.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    view.binding.scrollContent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // 0f rather than null, so the max width setter stores 0 instead of
                    // WRAP_CONTENT.
                    view.maxWidth = 0f
                } else {
                    // MATCH_CONSTRAINT lets margin and maxWidth bound the sheet's width.
                    view.binding.scrollableSheetLayout.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    view.maxWidth = maxWidth
                }

                // If using the light style change the close button tint color
                if (lightStyle) {
                    view.binding.buttonCloseSheet.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.light_sheet_background_color)
                } else {
                    // Clears a light-style tint left on a reused view.
                    view.binding.buttonCloseSheet.backgroundTintList = null
                }

                // Show action
                val showSheet: () -> Unit = {
                    view.binding.root.visibility = View.INVISIBLE
                    view.sheetAnimator = animation

                    view.setOverlayOpacity(overlayOpacity)
                    view.sheetBackground = if (lightStyle) ContextCompat.getDrawable(
                        content.getView().context, R.drawable.light_bg_sheet) else sheetBackground

                    view.sheetBackgroundTint = sheetBackgroundTint
                    view.margin = margin
                    view.content = content
                    view.header = header
                    view.closeButton = if (lightStyle) Sheet.SheetIcon(
                        R.drawable.light_ic_clear) else closeButton

                    // Perform this during pre-draw so that the layout requirements have been calculated
                    view.doOnPreDraw {
                        // Runs once layout has been measured; the show action first makes the root
                        // INVISIBLE and applies appearance, where lightStyle overrides both
                        // background and close icon.
                        SheetOpenRunnable(it, view, savedState, this@Factory, animate, animation,
                            SheetVisibilityLambda(view, animateLayout)).run()
                    }
                }

                // If needed, animate dismiss the sheet and then show it
                if (view.dismissWithAnimation(animate, View.INVISIBLE, showSheet).not()) {
                    // Reached when the sheet was already hidden, so the show action was not queued
                    // as a dismiss callback.
                    view.notifyShowing()
                    showSheet()
                }
                // Replaced on every call, so a reused view follows the latest flag.
                if (dismissOnOverlayClick.not())
                    // Removes the overlay click set in init.
                    view.binding.root.setOnClickListener(null)
                else
                    view.binding.root.setOnClickListener { view.dismiss(true, null) }
            }

            return view
        }
    }
}
