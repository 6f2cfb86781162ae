/*
 * Shows search results as RecyclerView rows and reports taps through a subject. The caller
 * replaces results and notifies the adapter. Item count, stable ids and binding all read that same
 * list, and a tap emits the tapped file, wrapped as a list item, to subscribers of selections.
 */
package app.search.results

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemSearchResultBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util4.AppUtils
import adapters.AbstractRecyclerViewAdapter
import app.sharedfile.SharedFileViewModel
import app.search.items.ListItem

class SearchResultsAdapter(
    fragment: Fragment,
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment) {

    /**
     * A PublishSubject, so subscribers only see clicks made after they subscribe.
     */
    val selections = PublishSubject.create<ListItem>()
    var results = emptyList<SharedFileViewModel>()

    init {
        // With stable ids, RecyclerView can match rows by file_id across a full
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    override fun getItemId(index: Int): Long {
        val item = results.getOrNull(index)
        // An out-of-range index or a missing file_id yields NO_ID.
        return item?.file_id?.toLong() ?: RecyclerView.NO_ID
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of the list leaves the holder unbound.
        val item = results.getOrNull(position) ?: return

        // The cast holds because onCreateViewHolder creates only ResultHolder instances.
        val resultHolder = holder as ResultHolder
        // Visibility is reset on every bind because recycled holders may carry state from an
        // earlier row.
        resultHolder.binding.progress.visibility = View.GONE
        resultHolder.binding.nameText.visibility = View.VISIBLE
        resultHolder.binding.infoView.visibility = View.VISIBLE
        resultHolder.binding.iconView.visibility = View.VISIBLE
        resultHolder.binding.sizeText.visibility = View.VISIBLE
        resultHolder.binding.typeText.text = item.displayedType?.uppercase()
        resultHolder.binding.nameText.text = item.name
        resultHolder.binding.courseText.text = item.courseName
        resultHolder.binding.sizeText.text = item.getFormattedSize(resultHolder.binding.root.context)
        // The listener captures this item, so a rebound holder reports its new item and not the
        // old one.
        resultHolder.binding.root.setOnClickListener { selections.onNext(ListItem.SharedFileItem(item)) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = AppUtils.inflateView(parent, R.layout.item_search_result, false)
        return ResultHolder(view, ItemSearchResultBinding.bind(view))
    }

    inner class ResultHolder(
        view: View,
        val binding: ItemSearchResultBinding,
    ) : RecyclerView.ViewHolder(view)
}
