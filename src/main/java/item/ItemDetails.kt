package item

import app.messages.model.MessageBody
import kotlin.collections.CollectionsKt
import model.Bounds
import model.ItemSummary
import model.Visibility

class ItemDetails(
    visibility: Visibility,
    range: RangeBounds?,
    title: String,
    body: MessageBody,
) : ItemSummary {
    override var title: String = title
    override var description: String = body.text
    override var visibility: Visibility = visibility
    override var range: Bounds? = range
    override var sortOrder: Int? = CollectionsKt.firstOrNull(body.attachments)?.id
}
