/*
 * Shows a list of courses as search result rows and publishes each tapped row on a subject that
 * callers subscribe to. Assigning courses does not notify the adapter, so callers must call a
 * notify method afterwards. Row ids come from course ids, which keeps row identity across such
 * wholesale list swaps.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ItemSearchResultBinding
import adapters.AbstractRecyclerViewAdapter
import app.course3.Course
import app.media.ImageLoader
import app.search.items.ListItem
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util4.AppUtils

class SearchResultsAdapter(
        fragment: Fragment
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    private val imageLoader: ImageLoader by inject()

    val clicks: PublishSubject<ListItem> = PublishSubject.create()

    var courses = listOf<Course>()

    init {
        // Stable ids hold only while course ids are unique within the current list.
        setHasStableIds(true)
    }

    /**
     * A position outside the list yields -1 rather than throwing.
     */
    override fun getItemId(position: Int) =
            courses.getOrNull(position)?.id?.toLong() ?: -1L

    override fun getItemCount() = courses.size

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // A position past the current list leaves the holder untouched instead of throwing.
        val item = courses.getOrNull(position) ?: return
        // The cast holds because onCreateViewHolder builds only ResultViewHolder, whatever the
        // view type.
        holder as ResultViewHolder

        with(holder.binding) {
            // Visibility is set on every bind because recycled rows can keep state from an earlier
            // binding; rating, price and lock stay hidden for course rows.
            image.isVisible = true
            title.isVisible = true
            ratingBar.isVisible = false
            priceLabel.isVisible = false
            lockIcon.isVisible = false

            imageLoader.load(item.imageUrl, image)
            title.text = item.title
            subtitle.text = item.summary

            // The listener captures this row's course, so a recycled holder gets a new listener on
            // each bind.
            root.setOnClickListener { clicks.onNext(ListItem.CourseItem(item)) }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = AppUtils.inflateView(parent, R.layout.item_search_result, false)
        return ResultViewHolder(inflater, ItemSearchResultBinding.bind(inflater))
    }

    inner class ResultViewHolder(
            view: View,
            val binding: ItemSearchResultBinding
    ) : RecyclerView.ViewHolder(view)
}
