/*
 * Describes a labelled span with optional start and end indices and a parent id.
 */
package model

interface ItemRange {
    val label: String?
    val parentId: Int?
    val startIndex: Int?
    val endIndex: Int?
}
