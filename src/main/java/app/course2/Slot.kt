/*
 * An indexed, labelled slot with an optional maximum score, used in completion settings and
 * prerequisites.
 */
package app.course2

interface Slot {
    val index: Int?
    val label: String?
    val maxScore: Int?
}
