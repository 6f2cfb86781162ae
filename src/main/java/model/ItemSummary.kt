/*
 * Summarizes a collection with optional bounds, count, visibility, title and description.
 */
package model

interface ItemSummary {
    val range: Bounds?
    fun getCount(): Int?
    val visibility: Visibility?
    val title: String?
    val description: String?
}
