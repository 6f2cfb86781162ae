/*
 * A title with a free-form state string, used as an assignment's result.
 */
package app.course2

interface Stateful {
    val title: String?
    val state: String?
}
