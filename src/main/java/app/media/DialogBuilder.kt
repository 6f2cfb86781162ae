/*
 * Declares a dialog service bound to an activity. It builds message dialogs with selectable
 * options, error dialogs and option-list dialogs, looks open dialogs up by id, and reports clicks,
 * selections and dismissals through callbacks set on it. Each dialog carries a string id, which
 * defaults to a fresh random UUID.
 */
package app.media

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixnolor.android.application.R
import java.util.UUID

interface DialogBuilder {
    interface DialogHandle {
        fun dismiss()
        val id: String
    }

    interface OptionDialog<OPTION> : DialogHandle

    interface SelectableDialog : DialogHandle {
        fun setSelectedIndex(index: Int)
        fun isDismissible(): Boolean

        /**
         * Each option gets a fresh random UUID as optionId unless one is passed, so two options
         * built with the same title still have different ids.
         */
        open class DialogOption(
            val title: CharSequence,
            val icon: Int? = null,
            val optionId: String = UUID.randomUUID().toString(),
            val dismissOnClick: Boolean = true,
            val isDefault: Boolean = false
        )
    }

    fun attach(activity: AppCompatActivity)
    fun setOnClick(callback: (DialogHandle, SelectableDialog.DialogOption) -> Unit)
    fun setOnOptionSelected(callback: (DialogHandle, Any?) -> Unit)
    fun setOnDismissCallback(callback: (DialogHandle) -> Unit)
    /**
     * When no options are passed, the default is a single option with optionId "OK_BUTTON". Its
     * title is read from the application's resources through KoinContext, so the Koin application
     * must be reachable whenever this default is built.
     */
    fun createDialog(message: CharSequence,
                     title: CharSequence? = null,
                     loading: Boolean = false,
                     id: String = UUID.randomUUID().toString(),
                     checkBoxText: String? = null,
                     checkBoxChecked: Boolean = false,
                     imageRes: Int? = null,
                     smallImageRes: Int? = null,
                     options: List<SelectableDialog.DialogOption> = listOf(
                             SelectableDialog.DialogOption(
                                     title = KoinContext().application.value.getString(R.string.ok),
                                     optionId = "OK_BUTTON"
                             )
                     )): SelectableDialog?
    fun buildError(error: Throwable): SelectableDialog?
    fun findById(id: String): DialogHandle?
    val isShowing: Boolean
    val hostActivity: AppCompatActivity?
    fun announce(message: String, view: View)

    fun <OPTION> createOptionDialog(
        options: List<OPTION>,
        labelOption: (OPTION, position: Int) -> String,
        selectedIndex: Int? = null,
        id: String = UUID.randomUUID().toString(),
        tag: View? = null,
        isDismissable: Boolean = false
    ): OptionDialog<OPTION>?
}
