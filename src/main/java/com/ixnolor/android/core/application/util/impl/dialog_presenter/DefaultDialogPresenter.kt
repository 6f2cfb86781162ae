/*
 * Shows message and option dialogs as fragments in the attached activity and routes their events
 * back to callers. attach stores the activity weakly. createDialog, buildError and
 * createOptionDialog each build a fragment with a state updater and pass it to showDialog, which
 * makes this presenter the listener, hooks a shared lifecycle observer and shows the fragment
 * under a tag built from the id. Clicks and selections come back through onClicked and onSelected
 * to the callbacks set by setOnClick and setOnOptionSelected, and fragment destruction reaches the
 * dismiss callback. announce records an on-screen position per label in anchors and hands that
 * state to any dialog already shown under the label.
 */
package com.ixnolor.android.core.application.util.impl.dialog_presenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.media.DialogBuilder
import app.media.ErrorMessageMapper
import app.picker.AnchorPosition
import app.picker.BaseDialogFragment
import app.picker.DialogListener
import app.picker.DialogStateUpdater
import app.picker.ListDialogStateUpdater
import app.picker.MessageDialogFragment
import app.picker.PickerDialog
import app.picker.PickerState
import java.lang.ref.WeakReference

class DefaultDialogPresenter(private val errorMessages: ErrorMessageMapper) : DialogBuilder, DialogListener {
    /**
     * Weak, so once the activity is collected every method that needs it returns null or false, or
     * does nothing.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var valueCallback: ((DialogBuilder.DialogHandle, Any?) -> Unit)? = null
    private var buttonsCallback: ((DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption) -> Unit)? = null
    private var dismissListener: ((DialogBuilder.DialogHandle) -> Unit)? = null
    /**
     * One observer serves every dialog. It removes itself from the dialog that is destroyed.
     */
    private val dialogLifeCycleObserver = object : DefaultLifecycleObserver {
        // Overwritten by each showDialog call, so it refers only to the most recently shown
        // dialog.
        var fragmentRef = WeakReference<Fragment>(null)

        // Only owners that are DialogHandles reach the dismiss callback; the observer is removed
        // either way.
        override fun onDestroy(owner: LifecycleOwner) {
            (owner as? DialogBuilder.DialogHandle)?.let { dismissListener?.invoke(it) }
            owner.lifecycle.removeObserver(this)
        }
    }
    /**
     * Holds one entry per label; entries are updated in place and never removed.
     */
    private val anchors = mutableListOf<PickerState>()

    override fun attach(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }

    override fun setOnClick(callback: (DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption) -> Unit) {
        buttonsCallback = callback
    }

    /**
     * Maps the throwable to a message and title and shows them with createDialog's default
     * settings, returning null when no activity is attached.
     */
    override fun buildError(e: Throwable): DialogBuilder.SelectableDialog? {
        return errorMessages.mapError(e).let {
            createDialog(it.message, it.title)
        }
    }

    override fun createDialog(
        message: CharSequence,
        title: CharSequence?,
        loading: Boolean,
        id: String,
        checkBoxText: String?,
        checkBoxChecked: Boolean,
        imageRes: Int?,
        smallImageRes: Int?,
        options: List<DialogBuilder.SelectableDialog.DialogOption>,
    ): DialogBuilder.SelectableDialog? {
        // The state updater captures all settings and is stored on the fragment rather than
        // applied here.
        return MessageDialogFragment().also { messageDialogFragment ->
            messageDialogFragment.viewCreatedCallback = DialogStateUpdater(
                messageDialogFragment,
                this,
                id,
                loading,
                imageRes,
                smallImageRes,
                checkBoxText,
                checkBoxChecked,
                message,
                options,
                title,
            )
        }.let { dialog ->
            if (showDialog(dialog, id)) {
                // null means no activity was attached, not that showing failed, since showDialog
                // reports true even when show throws.
                dialog
            } else {
                null
            }
        }
    }

    override fun announce(label: String, view: View) {
        // Returns without doing anything when no activity is attached.
        val contentView = activityRef?.get()?.findViewById<View>(android.R.id.content) ?: return
        val viewAnchors = intArrayOf(0, 0)
        view.getLocationInWindow(viewAnchors)
        val containerAnchors = intArrayOf(0, 0)
        contentView.getLocationInWindow(containerAnchors)
        // The position is relative to the content view; a view at window (120, 300) under content
        // at (0, 80) gives (120, 220), plus the view's width.
        val position = AnchorPosition(
            viewAnchors[0] - containerAnchors[0],
            viewAnchors[1] - containerAnchors[1],
            view.width,
        )
        val dialogAnchor = findAnchor(label)
        // A known label has its stored object updated in place, so dialogs already holding that
        // object see the new layout.
        if (dialogAnchor == null) {
            anchors.add(PickerState(label, position))
        } else {
            dialogAnchor.layout = position
        }
        (activityRef?.get()?.supportFragmentManager?.findFragmentByTag(fragmentTag(label)) as? BaseDialogFragment)?.also {
            // Gets the state stored by this call.
            it.dialogAnalytics = findAnchor(label)
            it.onCancelled()
        }
    }

    /**
     * True when any fragment of the activity carries the tag prefix, whichever presenter showed
     * it.
     */
    override val isShowing: Boolean get() {
        return activityRef?.get()?.supportFragmentManager?.fragments
            ?.any { it.tag?.startsWith(DIALOG_TAG_PREFIX) == true } ?: false
    }

    override fun <OPTION> createOptionDialog(
        items: List<OPTION>,
        titleForItem: (OPTION, Int) -> String,
        selection: Int?,
        id: String,
        view: View?,
        cancelable: Boolean,
    ): DialogBuilder.OptionDialog<OPTION>? {
        return PickerDialog<OPTION>().apply {
            this.viewCreatedCallback = ListDialogStateUpdater(
                dialog = this,
                data = this@DefaultDialogPresenter,
                id = id,
                items = items,
                itemLabeler = titleForItem,
                selection = selection,
                cancelable = cancelable,
            )
        }.let { dialog ->
            if (showDialog(dialog, id)) {
                dialog
            } else {
                null
            }
        }
    }

    override fun setOnOptionSelected(callback: (DialogBuilder.DialogHandle, Any?) -> Unit) {
        valueCallback = callback
    }

    override val hostActivity: AppCompatActivity? get() {
        return activityRef?.get()
    }

    /**
     * Looks up the same prefixed tag that showDialog used, returning null if the fragment is gone
     * or is not a DialogHandle.
     */
    override fun findById(label: String): DialogBuilder.DialogHandle? {
        return (activityRef?.get()?.supportFragmentManager?.findFragmentByTag(fragmentTag(label))
                as? DialogBuilder.DialogHandle)
    }

    private fun findAnchor(label: String): PickerState? {
        return anchors.find { it.label == label }
    }

    override fun setOnDismissCallback(callback: (DialogBuilder.DialogHandle) -> Unit) {
        dismissListener = callback
    }

    override fun onClicked(dialog: DialogBuilder.DialogHandle, option: DialogBuilder.SelectableDialog.DialogOption) {
        buttonsCallback?.invoke(dialog, option)
        // The button callback runs before the optional dismiss, so it receives the dialog while it
        // is still open.
        if (option.dismissOnClick) dialog.dismiss()
    }

    override fun onSelected(dialog: DialogBuilder.DialogHandle, value: Any?) {
        valueCallback?.invoke(dialog, value)
    }

    private fun fragmentTag(label: String): String {
        return "$DIALOG_TAG_PREFIX$label"
    }

    /**
     * Wires the dialog before showing it: the stored anchor for the label, this presenter as
     * listener, and the shared observer. Returns true whenever an activity is attached, even if
     * show throws.
     */
    private fun showDialog(dialog: BaseDialogFragment, label: String): Boolean {
        return activityRef?.get()?.supportFragmentManager?.let { fragmentManager ->
            dialog.dialogAnalytics = findAnchor(label)
            dialog.listener = this
            dialog.onCancelled()
            dialogLifeCycleObserver.fragmentRef = WeakReference(dialog)
            dialog.lifecycle.addObserver(dialogLifeCycleObserver)
            (try {
                dialog.show(fragmentManager, fragmentTag(label))
            } catch (t: Throwable) {
                // a failure to show the dialog is ignored
            })
            true
        } ?: false
    }
}

/**
 * Prefix for every tag this presenter uses; isShowing relies on it to tell these dialogs apart
 * from other fragments.
 */
const private val DIALOG_TAG_PREFIX = "DefaultAlertDialog-"
