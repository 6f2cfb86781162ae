/*
 * Pairs an optional visibility with an optional audience item, and both default to null.
 */
package app.discussion3

import model.Visibility
import recipients.RecipientItem

data class DiscussionRecipient(
    val visibility: Visibility? = null, val audience: RecipientItem? = null
)
