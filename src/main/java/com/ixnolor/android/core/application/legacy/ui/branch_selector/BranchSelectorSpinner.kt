package com.ixnolor.android.core.application.legacy.ui.branch_selector

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A [Spinner] extension which invokes the callback functions when it is clicked
 * to open the popup and when this popup is closed.
 *
 * @see BranchSelectorSpinner.Callbacks
 */
class BranchSelectorSpinner : AppCompatSpinner {

    /** Flag for indicating whether the popup has been requested or not.  */
    private var popupRequested = false

    /** The callbacks that should be invoked.  */
    private var callbacks: Callbacks? = null

    /**
     * Interface containing a number of methods that will be triggered when certain actions
     * happen in the [BranchSelectorSpinner].
     */
    interface Callbacks {

        /**
         * This will be called each time the popup is requested.
         */
        fun onPopupOpened()

        /**
         * This will be called each time the popup is closed.
         */
        fun onPopupClosed()

        /**
         * This will be called when an item is selected.
         *
         * @param itemPosition The position of the item that has been selected.
         */
        fun onItemSelected(itemPosition: Int)
    }

    /**
     * Default constructor accepting a [Context] and an [AttributeSet] object. Check
     * [Spinner] for more details.
     *
     * @param context The current context.
     * @param attrs The attribute set.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * This method is used to bind the set-up callbacks to the spinner.
     *
     * @param callbacks The [Callbacks] implementation to bind.
     */
    fun setCallbacks(callbacks: Callbacks?) {
        this.callbacks = callbacks
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Regaining window focus after a click is treated as the popup closing. The flag keeps
        // unrelated focus changes from firing onPopupClosed.
        if (popupRequested && hasWindowFocus) {
            popupRequested = false

            if (callbacks != null) {
                callbacks!!.onPopupClosed()
            }
        }
    }

    override fun performClick(): Boolean {
        // Marks that the next regained window focus should be reported as a close.
        popupRequested = true

        if (callbacks != null) {
            callbacks!!.onPopupOpened()
        }

        return super.performClick()
    }

    /**
     * The chosen position is only reported to the callbacks. The spinner itself is always reset to
     * item 0, so it keeps showing the first entry.
     */
    override fun setSelection(position: Int, animate: Boolean) {
        if (callbacks != null) {
            callbacks!!.onItemSelected(position)
        }

        super.setSelection(0, animate)
    }

    /**
     * Same as above: the position is reported, then the spinner stays on item 0.
     */
    override fun setSelection(position: Int) {
        if (callbacks != null) {
            callbacks!!.onItemSelected(position)
        }

        super.setSelection(0)
    }
}
