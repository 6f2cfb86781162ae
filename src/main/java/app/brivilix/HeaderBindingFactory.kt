/*
 * Each call inflates a new header binding with no parent, using the fragment's current context; it
 * is passed to the header decoration as its factory.
 */
package app.brivilix

import android.view.LayoutInflater
import ui.binding.RecipientHeaderBinding

class HeaderBindingFactory(
    private val fragment: BriviLixFragment
) : () -> RecipientHeaderBinding {
    override fun invoke(): RecipientHeaderBinding {
        return RecipientHeaderBinding.inflate(LayoutInflater.from(fragment.context), null, false)
    }
}
