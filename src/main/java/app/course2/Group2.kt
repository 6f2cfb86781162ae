/*
 * An enable flag with a list of Ranged items, read through QuizSettings.groups.
 */
package app.course2

interface Group2 {
    val enabled: Boolean?
    val items: List<Ranged>?
}
