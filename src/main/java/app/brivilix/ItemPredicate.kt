/*
 * Lets every selected item through, so no selection is dropped.
 */
package app.brivilix

import recipients.RecipientItem

class ItemPredicate(
    private val fragment: BriviLixFragment
) : (RecipientItem) -> Boolean {
    override fun invoke(item: RecipientItem): Boolean {
        return true
    }
}
