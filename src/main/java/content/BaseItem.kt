/*
 * Contract for list entries: mutable selection flag plus read-only display and identity fields.
 */
package content

interface BaseItem {
    var isSelected: Boolean
    val title: String
    val subtitle: String?
    val kind: String?
    val id: Int
    val status: String
}
