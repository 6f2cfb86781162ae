/*
 * Describes one node of an item's flat list, where parentId 0 marks a top-level node and any other
 * value is its parent's id.
 */
package model

import app.content.UnitItem
import app.messages.Recipient

interface ItemNode {
    val id: Int
    var title: String
    var description: String
    val content: String
    val caption: String
    val kind: String?
    val body: String?
    val deadline: Long?
    val timestamp: Long?
    val owner: Recipient?
    val isCompleted: Boolean?
    val attachment: UnitItem?
    val parentId: Int?
    val sortOrder: Int?
}
