/*
 * Declares a read-only text label together with an integer count.
 */
package app.content

interface Payload {
    val label: String
    val count: Int
}
