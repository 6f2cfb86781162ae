package recipients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.ui.IndexSource
import io.reactivex.rxjava3.subjects.PublishSubject
import ui.binding.RecipientHeaderBinding

/**
 * The recipient list's adapter: one row a recipient, a tap hands the item to onSelected; a picked
 * one's remove button hands it to removeRelay.
 * As an IndexSource it names the first item of each kind, which the sticky header shows.
 */
class RecipientsViewModel(
    private val onSelected: (RecipientItem) -> Unit
) : RecyclerView.Adapter<RecipientsViewModel.RecipientViewHolder>(), IndexSource<RecipientItem?> {

    var recipients: List<RecipientItem> = emptyList()

    /** Items whose remove button was tapped. */
    val removeRelay: PublishSubject<RecipientItem> = PublishSubject.create()

    /** The recipients picked so far; their rows show the remove button. */
    var picked: List<RecipientItem> = emptyList()

    class RecipientViewHolder(val binding: RecipientHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = recipients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder =
        RecipientViewHolder(RecipientHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val item = recipients[position]
        item.prepare(holder.itemView.context)
        holder.binding.title.text = item.name
        holder.itemView.setOnClickListener { onSelected(item) }
        holder.binding.buttonRemove.visibility = if (item in picked) View.VISIBLE else View.GONE
        holder.binding.buttonRemove.setOnClickListener(ItemClickListener(this, item, 0))
    }

    /** The item at index when it starts a new kind, else null (and null outside the list). */
    override fun get(index: Int): RecipientItem? {
        val item = recipients.getOrNull(index) ?: return null
        return if (index == 0 || recipients[index - 1].type != item.type) item else null
    }
}
