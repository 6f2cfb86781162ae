/*
 * Adds one red delete button to swiped message rows and lets a row be swiped only while its
 * message is present and not dimmed. Pressing the button sends the value it is given into the
 * fragment's deleteRequests, where it is treated as an adapter position.
 */
package app.mapping2

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import app.player.ui.SwipeButtonsCallback
import app.player.ui.SwipeButtonsCallback.SwipeButton

class MessageSwipeCallback(
    val fragment: MessageFolderFragment,
    context: Context,
    view: RecyclerView
) : SwipeButtonsCallback(context, view) {

    override fun createButtons(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<SwipeButton>) {
        // No button is added while the fragment has no context.
        val context = fragment.context ?: return
        buttons += SwipeButton(
            fragment.getString(R.string.dialog_action_delete),
            ContextCompat.getColor(context, R.color.red),
            null,
            0f
        ) {
            fragment.deleteRequests.onNext(it)
        }
    }

    override fun isSwipeable(viewHolder: RecyclerView.ViewHolder): Boolean {
        // A position outside the list, such as NO_POSITION, gives null, and a dimmed message is
        // already being deleted.
        val message = fragment.adapter.messages.getOrNull(viewHolder.bindingAdapterPosition)
        return message != null && !message.dimmed
    }
}
