/*
 * Display label data: names, heading, type, string id, link and summary texts.
 */
package app.course2

interface Labeled {
    val displayName: String?
    val heading: String?
    val type: String?
    val id: String?
    val link: String?
    val summary: String?
    val labelText: String?
}
