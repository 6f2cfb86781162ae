/*
 * An identified item with an optional score and a mutable title.
 */
package app.course2

interface Gradable {
    val score: Int?
    val id: Int
    var title: String?
}
