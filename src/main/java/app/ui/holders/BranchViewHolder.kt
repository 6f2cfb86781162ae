/*
 * RecyclerView holder that keeps the header binding, using its root as the item view.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding.FragmentHeaderBinding

class BranchViewHolder(val binding: FragmentHeaderBinding) : RecyclerView.ViewHolder(binding.root)
