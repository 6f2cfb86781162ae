/*
 * Shows UserEventItem rows, each with a tinted type label and an HTML description. Item ids serve
 * as stable ids. Each bound description joins the HTML-encoded actor, an optional suffix, and a
 * coloured span with the event time and a formatted resource string. Items are read on every bind,
 * so a newly assigned list appears only after the adapter is notified.
 */
package app.ui.events

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adapters.AbstractRecyclerViewAdapter
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemUserEventBinding
import events.UserEventItem
import org.koin.core.component.KoinComponent

class UserEventAdapter(
    fragment: Fragment,
    var items: List<UserEventItem> = listOf()
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    init {
        // Saved scroll state is held back until the adapter has items, so restoring before data
        // arrives keeps the position.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A position outside items, or an item without an id, yields -1, which RecyclerView treats as
     * no id.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.id?.toLong() ?: -1L

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        holder as ViewHolder
        val event = items[position]
        val context = holder.binding.root.context
        // Any formatting failure, such as placeholders not matching formatArgs, leaves args empty
        // rather than failing the bind.
        val args = event.args?.let { args ->
            args.resId?.let { resId ->
                try {
                    context.resources.getString(resId, *args.formatArgs.toTypedArray())
                } catch (e: Exception) {
                    ""
                }
            }
        } ?: ""
        val color = ContextCompat.getColor(context, R.color.admin_view_disabled)
        val message = event.description.let { description ->
            val suffix = description.suffix?.resolve(context)
            // The actor is encoded so its text cannot add markup; e.g. actor "A&B" with suffix
            // "joined" gives "A&amp;B joined".
            val actor = TextUtils.htmlEncode(description.actor.resolve(context).toString())
            suffix?.let {
                "$actor $it"
            } ?: actor
        } +
            " <font color='$color'> - ${event.time} ${TextUtils.htmlEncode(args)}</font>"
        holder.binding.eventTypeTextView.backgroundTintList = ContextCompat.getColorStateList(context, event.backgroundTintRes)
        holder.binding.eventTypeTextView.text = event.messageRes?.let { context.getString(it) } ?: ""
        holder.binding.eventDescriptionTextView.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemUserEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: ItemUserEventBinding) : RecyclerView.ViewHolder(binding.root)
}
