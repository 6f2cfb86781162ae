/*
 * Binds discussion summaries to preview rows in a RecyclerView and reports taps through
 * selectionEvents. The caller assigns discussions and, optionally, highlightedId. Each bind reads
 * the summary at its position and fills in the avatar, reply count, date-and-author line, title
 * and icons. The row whose id matches highlightedId fades in once. Stable ids come from
 * discussionId, so item animations can follow rows when the list changes.
 */
package app.discussion2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.discussion.DiscussionSummary
import app.media.DurationFormatter
import app.media.ImageLoader
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import model.Visibility
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.binding.ItemDiscussionPreviewBinding

class DiscussionPreviewAdapter : RecyclerView.Adapter<DiscussionPreviewAdapter.ViewHolder>(), KoinComponent {

    private val imageLoader: ImageLoader by inject()
    private val dateFormatter: DurationFormatter by inject()

    /**
     * Emits the summary of each tapped row. It is a hot subject, so a subscriber sees only the
     * taps made after it subscribes.
     */
    val selectionEvents: PublishSubject<DiscussionSummary> = PublishSubject.create<DiscussionSummary>()

    /**
     * Replacing this list does not notify the adapter by itself; a notify call must follow before
     * the rows refresh.
     */
    var discussions: List<DiscussionSummary> = emptyList()
    /**
     * Holds the id of one row to flash on its next bind. It is cleared after that bind, so the
     * flash plays only once.
     */
    var highlightedId: Int? = null

    init {
        setHasStableIds(true)
        // Holds back restoring the scroll state until the list has items, so the restore is not
        // spent on an empty list.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemId(position: Int): Long {
        // Positions outside the list return -1 instead of throwing.
        return discussions.getOrNull(position)?.discussionId ?: -1
    }

    override fun getItemCount(): Int {
        return discussions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binder = ItemDiscussionPreviewBinding.inflate(inflater, parent, false)
        return ViewHolder(binder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val discussion = discussions.getOrNull(position) ?: return
        val binding = holder.binding
        val context = binding.root.context

        // A new listener is made on each bind and captures the summary shown now, so a recycled
        // row never reports the item it held before.
        binding.root.setOnClickListener(DiscussionClickListener(discussion))

        imageLoader.load(discussion.authorAvatarText, binding.avatar)

        binding.replies.text = discussion.replyCount.toString()
        binding.identity.text = context.getString(
            R.string.discussion_created_at_by,
            dateFormatter.formatShort(discussion.createdTime), discussion.authorFullName
        )
        binding.title.text = discussion.title

        // The latest-reply line is parsed as HTML. With no replies it is set to empty, so a
        // recycled row drops its old text.
        binding.lastReplyFrom.text = if (discussion.replyCount > 0) {
            HtmlCompat.fromHtml(
                context.getString(
                    R.string.discussion_latest_reply_at,
                    dateFormatter.formatShort(discussion.lastPostTime)
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            ""
        }

        binding.attachmentIcon.isVisible = discussion.authorAvatarUrl.isNotEmpty()

        binding.visibilityIcon.isVisible = discussion.privacy == Visibility.`private`

        // Copying to a local lets the null check and toLong() work on a stable value of the
        // mutable property.
        val highlighted = highlightedId
        if (highlighted != null && discussion.discussionId == highlighted.toLong()) {
            holder.itemView.apply {
                // The row starts fully transparent and fades in over the flash_animation_duration
                // integer resource, which the animator reads as milliseconds.
                alpha = 0f
                animate().alpha(1.0f).duration =
                    context.resources.getInteger(R.integer.flash_animation_duration).toLong()
            }
            // The reset keeps later rebinds, such as those caused by scrolling, from flashing the
            // row again.
            highlightedId = null
        }
    }

    inner class ViewHolder(val binding: ItemDiscussionPreviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class DiscussionClickListener(private val discussion: DiscussionSummary) : View.OnClickListener {
        override fun onClick(view: View) {
            selectionEvents.onNext(discussion)
        }
    }
}
