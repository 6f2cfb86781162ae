/*
 * Turns nested slot lists into a title, and access states into counts or labels; a count may be
 * null.
 */
package app.screen

import app.course2.AccessState
import app.course2.Slot

interface TextFormatter {
    fun formatTitles(titles: List<List<Slot>>): String
    fun countItems(item: AccessState): Int?
    fun formatLabel(item: AccessState): String
}
