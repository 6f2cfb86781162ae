/*
 * Puts each new search result in place of the adapter's rows and redraws the whole list; an empty
 * result clears it.
 */
package app.brivilix

import recipients.RecipientItem

class RecipientsUpdateHandler(
    private val fragment: BriviLixFragment
) : (List<RecipientItem>) -> Unit {
    override fun invoke(recipients: List<RecipientItem>) {
        fragment.recipientsController.run {
            this.recipients = recipients
            notifyDataSetChanged()
        }
    }
}
