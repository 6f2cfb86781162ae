/*
 * Shows a list of badges, loading each BadgeItemViewModel's image through the injected ImageLoader
 * and putting its title into an item_badge row. onCreateViewHolder builds each row after checking
 * the layout's views by hand. onBindViewHolder then fills the row from items by position.
 */
package app.badges

import adapters.AbstractRecyclerViewAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.media.ImageLoader
import ui.binding.BadgeItemBinding
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BadgeAdapter(
  fragment: Fragment, var items: List<BadgeItemViewModel> = emptyList(), ) :
    AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {
  /**
   * Koin resolves this through the lazy inject() delegate, so the lookup happens on first use in a
   * bind, not when the adapter is constructed.
   */
  val imageLoader: ImageLoader by inject()

  init {
    // RecyclerView holds back restoring a saved scroll position until the adapter has at least one
    // item, so an empty list at restore time does not lose it.
    stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
  }

  override fun getItemCount(): Int {
    return items.size
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // This cast holds because onCreateViewHolder only returns BadgeViewHolder.
    val cardViewHolder = holder as BadgeViewHolder
    val item = items[position]
    cardViewHolder.binding.apply {
      imageLoader.load(url = item.image, view = badgeImage)
      badgeTitle.text = item.title
    }
  }

  inner class BadgeViewHolder(val binding: BadgeItemBinding) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_badge, parent, false)

    // Look up the item's views; the id of the first missing one is reported
    var id = R.id.badge_image
    val badgeImage = ViewBindings.findChildViewById<ImageView>(view, id)
    if (badgeImage != null) {
      id = R.id.badge_title
      val badgeTitle = ViewBindings.findChildViewById<TextView>(view, id)
      if (badgeTitle != null) {
        // The layout's root must be a ConstraintLayout; any other root throws ClassCastException
        // here.
        val binding = BadgeItemBinding(view as ConstraintLayout, badgeImage, badgeTitle)
        return BadgeViewHolder(binding)
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }
}
