/*
 * A Runnable that binds a session's description text into an item row. It does this only when the
 * description has text and a lifecycle owner can be found from the holder's item view.
 */
package app.ilt.sessions

import androidx.lifecycle.lifecycleScope
import views.findLifecycleOwner
import ui.binding.SessionItemBinding

class DescriptionUpdater(
    private val holder: IltSessionViewHolder,
    private val session: SessionItemModel,
    private val binding: SessionItemBinding
) : Runnable {

    override fun run() {
        // The first let only checks for a non-blank description, then swaps in the item view as
        // the host to search for an owner. If either step yields null, nothing is bound.
        session.description?.takeUnless(CharSequence?::isNullOrBlank)?.let {
            holder.itemView
        }?.let { host ->
            host.findLifecycleOwner()?.let { owner ->
                holder.descriptionViewer.bind(
                    session.description.orEmpty(),
                    binding.textViewDescription,
                    false,
                    owner.lifecycleScope
                )
            }
        }
    }
}
