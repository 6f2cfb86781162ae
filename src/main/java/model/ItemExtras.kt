/*
 * Holds optional lists of recipients as an item's attachments and links.
 */
package model

import app.messages.Recipient

interface ItemExtras {
    val attachments: List<Recipient>?
    val links: List<Recipient>?
}
