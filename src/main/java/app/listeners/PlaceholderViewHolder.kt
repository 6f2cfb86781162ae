/*
 * Wraps a placeholder binding's root view without keeping the binding itself.
 */
package app.listeners

import androidx.recyclerview.widget.RecyclerView
import ui.binding.PlaceholderBinding

class PlaceholderViewHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root)
