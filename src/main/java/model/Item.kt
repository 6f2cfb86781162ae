/*
 * Describes an item with text fields, timing, an owner, extras and a flat list of child nodes,
 * which groupedItems turns into groups of one top-level node followed by its direct children.
 */
package model

import app.content.UnitItem
import app.messages.Recipient
import app.recipients.MessageThread

interface Item {
    val id: Int
    val title: String
    var description: String
    var content: String
    val caption: String
    val body: String
    val kind: String
    val enabled: Boolean?
    var position: Int?
    val timestamp: Long?
    var created: Long?
    val deadline: Long?
    val priority: Int?
    val owner: Recipient?
    val metadata: ItemExtras?

    /**
     * Each top-level item (parentId 0) followed by its direct children.
     */
    val groupedItems: List<List<ItemNode>>
        get() = mutableListOf<MutableList<ItemNode>>().apply {
            // Example: nodes A (id 1, parent 0), B (parent 1) and C (id 2, parent 0) give [[A, B],
            // [C]], and null items give an empty list. Items is scanned again for each root, and
            // nodes whose parent is null or not a root are left out.
            items
                ?.filter { it.parentId == 0 }?.forEachIndexed { i, node ->
                    if (size <= i) {
                        add(mutableListOf())
                    }
                    get(i).add(node)
                    items
                        ?.filter { it.parentId == node.id }?.let(get(i)::addAll)
                }
        }
    var items: List<ItemNode>?
    val visibility: Visibility?
    var note: String
    val extra: MessageThread?

    val attachment: UnitItem?
}
