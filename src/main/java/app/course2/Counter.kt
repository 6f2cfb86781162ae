/*
 * A labelled count with an optional minimum value, all nullable.
 */
package app.course2

interface Counter {
    val label: String?
    val count: Int?
    val minValue: Int?
}
