/*
 * Declares a dismissable UI element and a factory that builds one from a title and display
 * options. The factory defaults duration to 5L and the id to a random UUID, shows the element on
 * an activity and reports dismissals.
 */
package app.media

import androidx.appcompat.app.AppCompatActivity
import java.util.UUID

interface Dismissable {
    fun dismiss()

    interface DialogFactory {
        fun build(
            title: CharSequence,
            icon: Int? = null,
            allowDismiss: Boolean = false,
            duration: Long? = 5L,
            id: String = UUID.randomUUID().toString(),
            previous: Dismissable? = null,
            blockInteractions: Boolean = true,
            persistent: Boolean = false
        ): Dismissable


        fun show(activity: AppCompatActivity, dialog: Dismissable?)
        fun setOnDismissCallback(callback: (Dismissable) -> Unit)
    }
}
