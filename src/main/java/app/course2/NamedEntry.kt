/*
 * A pair of name and id, both nullable, used for completion sections and prerequisites.
 */
package app.course2

interface NamedEntry {
    val name: String?
    val id: Int?
}
