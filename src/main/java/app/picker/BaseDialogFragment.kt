/*
 * Hosts a full-screen dialog that the user cannot cancel by touching outside, and lets subclasses
 * decide whether Back closes it. onCreate sets the no-title style, onCreateDialog wraps that theme
 * in a BackDismissDialog, and onViewCreated runs viewCreatedCallback before locking cancellation.
 * A dismiss that throws is recorded through dialogState.setCancelable(true) and tried again in the
 * next onResume.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import app.media.DialogBuilder
import com.ixnolor.android.application.R

abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId), DialogBuilder.DialogHandle {
    /**
     * Runs at the start of onViewCreated, so a callback can fill dialogState before a subclass
     * that calls super first builds its views from it.
     */
    var viewCreatedCallback: (() -> Unit)? = null
    var listener: DialogListener? = null
    /** Where the dialog's view was announced; null until its label is announced. */
    var dialogAnalytics: PickerState? = null
    abstract val dialogState: DialogState
    /**
     * Called from the dialog's dismiss listener, so it runs on every dismissal, not only on a
     * cancel.
     */
    open fun onCancelled(){

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Without a context the dialog from super is returned, and Back is then not routed through
        // canDismiss.
        val context = context ?: return dialog
        return BackDismissDialog(context, this, theme)
    }


    abstract fun canDismiss(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeId = R.style.IxnoLorTheme2_Dialog
        setStyle(STYLE_NO_TITLE, themeId)
    }

    override val id: String
        get() = dialogState.getId()

    override fun onResume() {
        super.onResume()
        // Retry a dismiss that failed before
        if (dialogState.isCancelable()) {
            dialogState.setCancelable(false)
            dismiss()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            // Fallback
            dialogState.setCancelable(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreatedCallback?.invoke()

        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            onCancelled()
        })
        dialog.setOnShowListener { showing ->
            if (showing is Dialog && showing.isShowing) {
                showing.setCancelable(false)
            }
        }
    }


    // For back dismiss
    class BackDismissDialog(
        context: Context,
        private val fragment: BaseDialogFragment,
        @StyleRes theme: Int
    ): Dialog(context, theme) {
        override fun onBackPressed() {
            if (fragment.canDismiss()) {
                fragment.dismiss()
            }
        }
    }
}
