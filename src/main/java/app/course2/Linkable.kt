/*
 * An identified link with a name, URL, path and tag, used by events and sessions.
 */
package app.course2

interface Linkable {
    val id: Int
    val name: String?
    val url: String?
    val path: String?
    val tag: String?
}
