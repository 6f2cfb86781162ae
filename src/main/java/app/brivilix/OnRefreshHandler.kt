/*
 * Hides the fragment's keyboard for each selected item, before the selection is handled.
 */
package app.brivilix

import recipients.RecipientItem

class OnRefreshHandler(
    private val fragment: BriviLixFragment
) : (RecipientItem) -> Unit {
    override fun invoke(item: RecipientItem) {
        fragment.dismissKeyboard()
    }
}
