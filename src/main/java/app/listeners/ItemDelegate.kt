package app.listeners

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Component responsible for providing the adapter the logic for binding data to the model data.
 * Serves as a Presenter for the list items.
 */
interface ItemDelegate<Model> {

	/**

	 * @param oldItem The old data object representation.
	 * *
	 * @param newItem The new data object representation.
	 * *
	 * @return The result of the comparison.
	 */
	fun areItemsTheSame(oldItem: Model?, newItem: Model): Boolean

	/**
	 * Informs the delegate implementation that the item argument has been a list removal victim.
	 * @param model The removed data object.
	 */
	fun onItemRemoved(item: Model)

	/**
	 * Prepares the view holder for reuse (or, release previously stored resources) due to
	 * recycling, other otherwise not set in the view holder binding methods.
	 *
	 * @param holder The recycled view holder.
	 */
	fun onViewRecycled(holder: RecyclerView.ViewHolder)

	/**
	 * Indicates that the adapter content is not valid any more and should be released and/or
	 * replaced.
	 */
	fun onDataChanged()

	/**
	 * Create a view holder for the specified item.
	 *
	 * @param parent The parent view this item will be placed in.
	 * *
	 * @param viewType The type of view (see `RecyclerView.Adapter.getItemViewType`)
	 * *
	 * @return A corresponding view holder.
	 */
	fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

	/**
	 * Binds the list item's data to the views.
	 *
	 * @param holder The view holder to bind data to.
	 * *
	 * @param model The data model to bind to the view holder.
	 */
	fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Model?)

	/**
	 * Binds [model] to [holder] together with the [first] and [last] flags.
	 */
	fun bindPayload(holder: RecyclerView.ViewHolder,
					item: Model,
					isLastIndex: Boolean,
					loadStateWasEmpty: Boolean)

	/**
	 * Same contract as createViewHolder, for the loading item. The parent may be null.
	 */
	fun createLoadingViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

	/**
	 * Same contract as createViewHolder, for the empty item. The parent may be null.
	 */
	fun createEmptyViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
}
