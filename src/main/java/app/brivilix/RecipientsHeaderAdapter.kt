/*
 * Binds a sticky header for a recipient. It prepares the item with the context, shows its name and
 * sets a gradient background when the score is low. Nothing is bound while the fragment has no
 * context.
 */
package app.brivilix

import androidx.core.content.ContextCompat
import app.player.ui.StickyHeaderDecoration
import recipients.RecipientItem
import recipients.RecipientsViewModel
import com.ixnolor.android.application.R
import ui.binding.RecipientHeaderBinding

class RecipientsHeaderAdapter(
    private val fragment: BriviLixFragment,
    viewModel: RecipientsViewModel,
    bindingFactory: HeaderBindingFactory
) : StickyHeaderDecoration<RecipientHeaderBinding, RecipientItem>(viewModel, bindingFactory) {

    override fun bindHeader(binding: RecipientHeaderBinding, item: RecipientItem?, itemCount: Int, position: Int) {
        fragment.context?.let { context ->
            item?.prepare(context)
            binding.title.text = item?.name
            // Only scores below -2 get the gradient. For example, -3 does, while -2 does not, and
            // neither does a null item, whose score counts as 0.
            binding.root.background = if ((item?.score ?: 0) < -2) ContextCompat.getDrawable(context, R.drawable.gradient_vert_white_trans) else null
        }
    }

}
