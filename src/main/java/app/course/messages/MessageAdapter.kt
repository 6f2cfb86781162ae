package app.course.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adapters.AbstractRecyclerViewAdapter
import io.reactivex.rxjava3.subjects.PublishSubject
import app.media.DurationFormatter
import app.media.ImageLoader
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemMessageBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageAdapter(fragment: Fragment, var messages: MutableList<MessageItem> = ArrayList()) :
    AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    var highlightedId: Int? = null

    private val imageLoader: ImageLoader by inject()
    private val dateFormatter: DurationFormatter by inject()

    /**
     * Emits the message whose row was clicked.
     */
    val events = PublishSubject.create<MessageItem>()

    init {
        // Saved scroll state is restored only once the list is non-empty.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }

    /**
     * Stable ids need each message id to be unique. Positions outside the list return -1, which is
     * RecyclerView.NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return messages.getOrNull(position)?.id?.toLong() ?: -1
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = MessageViewHolder(ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MessageViewHolder

        val message = messages.getOrNull(position) ?: return
        // Local copy so the check below uses the value from the start of this bind.
        val highlightedId = this.highlightedId
        with(holder.binding) {
            imageLoader.load(message.avatarUrl, imageViewSender)
            textViewSender.text = message.getSenderName()
            textViewDate.text = dateFormatter.formatShort(message.timestamp)
            textTitle.text = message.title
            // Unread messages use the bold font.
            textTitle.typeface = ResourcesCompat.getFont(textTitle.context, if (message.read) R.font.arimo_regular else R.font.arimo_bold)

            imageViewAttachment.visibility = if (message.attachmentUrl != null) View.VISIBLE else View.GONE
            textViewBody.text = HtmlCompat.fromHtml(message.body, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The highlight fades in once and is then cleared, so later binds of the same row do
            // not replay it.
            if (highlightedId != null && message.id == highlightedId) {
                holder.binding.messageContainer.alpha = 0f
                holder.binding.messageContainer.animate().alpha(1f).setDuration(1000L)
                this@MessageAdapter.highlightedId = null
            }

            holder.binding.messageContainer.alpha = if (message.dimmed) 0.30f else 1.0f
            // The foreground drawable is mutated so that changing its alpha does not affect other
            // rows that share it.
            holder.binding.root.foreground.mutate().alpha = if (message.dimmed) 0 else 255

            // A message dimmed while it is being deleted does not open.
            holder.binding.root.setOnClickListener { if (!message.dimmed) events.onNext(message) }
        }
    }

    inner class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
