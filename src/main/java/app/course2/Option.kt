/*
 * A named option with a string id and optional correct, wrong and skipped counts.
 */
package app.course2

interface Option {
    val name: String?
    val id: String?
    val counts: ScoreCounts?
}
