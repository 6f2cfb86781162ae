/*
 * RecyclerView holder for a domain user row. It keeps the row binding and gets an ImageLoader from
 * Koin lazily, on first access of koinService.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding.DomainUserBinding
import app.media.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinViewHolder(
    val binding: DomainUserBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    val koinService: Lazy<ImageLoader> = inject()
}
