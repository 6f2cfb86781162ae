package app.listeners

import androidx.recyclerview.widget.RecyclerView
import ui.binding.ItemBinding

/**
 * A [RecyclerView.ViewHolder] that keeps the [ItemBinding] of its view.
 */
class BindingViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
