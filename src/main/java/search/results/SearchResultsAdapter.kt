/*
 * RecyclerView adapter that shows search units as rows and reports taps. The units list is
 * replaced from outside and read by getItemCount, getItemId and onBindViewHolder. Each bind sets
 * the row's image, title and subtitle and attaches a listener that pushes the tapped unit's item
 * into itemsSubject. Stable IDs come from each unit's state.
 */
package search.results

import adapters.AbstractRecyclerViewAdapter
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.SearchResultBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import app.search.items.ListItem
import app.media.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import search.SearchViewModel.UnitItem
import app.util4.AppUtils

class SearchResultsAdapter(
    fragment: Fragment
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    /**
     * Injected through Koin on first use, since the class is a KoinComponent.
     */
    private val imageLoader: ImageLoader by inject()

    /**
     * Emits the item of the search result that the user tapped.
     */
    val itemsSubject: PublishSubject<ListItem> = PublishSubject.create()

    /**
     * Starts empty from init and is replaced as a whole; assigning it does not notify the adapter
     * by itself.
     */
    var units: List<UnitItem>

    private inner class SearchResultClickListener(val unit: UnitItem) : View.OnClickListener {

        override fun onClick(view: View) {
            itemsSubject.onNext(unit.item)
        }
    }

    init {
        // Every item has a stable ID.
        setHasStableIds(true)
        units = emptyList()
    }

    override fun getItemCount(): Int {
        return units.size
    }

    override fun getItemId(position: Int): Long {
        // An out-of-range position or a unit without state yields -1, which is RecyclerView.NO_ID.
        val listItem: UnitItem? = units.getOrNull(position)
        return listItem?.state?.itemId ?: -1L
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position beyond the list leaves the holder unbound.
        val listItem: UnitItem = units.getOrNull(position) ?: return

        // onCreateViewHolder only creates SearchResultViewHolder, so this cast holds for holders
        // made here.
        val viewHolder: SearchResultViewHolder = holder as SearchResultViewHolder

        viewHolder.binding.let { binding ->
            // The overlay and the empty view are not used in this list.
            binding.image.visibility = View.VISIBLE
            binding.title.visibility = View.VISIBLE
            binding.details.visibility = View.VISIBLE
            binding.empty.visibility = View.GONE
            binding.overlay.visibility = View.GONE

            imageLoader
                .load(listItem.item.result.unit.coverUrl ?: "", binding.image)

            binding.title.text = listItem.state!!.title
            binding.subtitle.text = listItem.item.result.unit.subtitle

            // A fresh listener on each bind, so a recycled row reports the unit now bound to it.
            binding.root.setOnClickListener(SearchResultClickListener(listItem))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val rootView =
            AppUtils.inflateView(parent,
                R.layout.item_search_result,
                false
            )

        return SearchResultViewHolder(
            view = rootView,
            binding = SearchResultBinding.bind(rootView)
        )
    }

    /**
     * Holds the view of every item of the results.
     */
    inner class SearchResultViewHolder(view: View, val binding: SearchResultBinding) :
        RecyclerView.ViewHolder(view)
}
