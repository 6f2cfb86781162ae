/*
 * A RecyclerView adapter that shows recent search terms, one row each, and reports taps as streams
 * instead of callbacks. The owner assigns items and then calls notifyDataSetChanged itself. Each
 * bind wires the row and its clear button to push that row's item into itemClicks or deleteClicks.
 */
package search

import adapters.AbstractRecyclerViewAdapter
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject
import com.ixnolor.android.application.R
import databinding.ItemSearchRecentQueryBinding
import app.search.items.ListItem.RecentSearchItem
import app.util4.AppUtils

class RecentQueryAdapter(fragment: Fragment) :
    AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment) {

    /**
     * These are hot subjects, so subscribers see only taps made after they subscribe.
     */
    val itemClicks = PublishSubject.create<RecentSearchItem>()
    val deleteClicks = PublishSubject.create<RecentSearchItem>()
    var items: List<RecentSearchItem> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // An out-of-range position leaves the holder unbound instead of throwing.
        val item = items.getOrNull(position) ?: return
        // The cast holds because onCreateViewHolder only builds RecentQueryViewHolder.
        val childHolder = holder as RecentQueryViewHolder

        with(childHolder) {
            binding.textTitle.text = item.searchTerm
            binding.root.setOnClickListener { itemClicks.onNext(item) }
            binding.buttonClear.setOnClickListener { deleteClicks.onNext(item) }
        }
    }

    companion object {
        private const val VIEW_TYPE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {


        val view = AppUtils.inflateView(parent, R.layout.item_search_recent_query, false)
        val binding = ItemSearchRecentQueryBinding.bind(view)
        return RecentQueryViewHolder(view, binding)

    }


    inner class RecentQueryViewHolder(view: View, val binding: ItemSearchRecentQueryBinding) : RecyclerView.ViewHolder(view)
}
