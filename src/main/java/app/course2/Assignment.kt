/*
 * Assignment content: display texts, order, scoring options and labels.
 */
package app.course2

interface Assignment {
    val title: String?
    val subtitle: String?
    val note: String?
    val summary: String?
    val order: Int?
    val options: List<Option>?
    val labels: List<Labeled>?
}
