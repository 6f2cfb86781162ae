/*
 * Declares three nullable values: a title, an integer id and a subtitle.
 */
package app.content

interface UnitItem {
    val title: String?
    val id: Int?
    val subtitle: String?
}
