/*
 * Adapts a message body and its title, visibility and range into an ItemSummary. The description
 * is set from the body's text once, at construction, and can change separately afterwards.
 */
package item

import app.messages.model.MessageBody
import model.Bounds
import model.ItemSummary
import model.Visibility

class ItemDetails(
    visibility: Visibility,
    range: RangeBounds?,
    title: String,
    private val body: MessageBody,
) : ItemSummary {
    override var title: String = title
    override var description: String = body.text
    override var visibility: Visibility = visibility
    override var range: Bounds? = range
    override fun getCount(): Int? = body.attachments.firstOrNull()?.id
}
