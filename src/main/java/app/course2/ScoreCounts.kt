/*
 * Correct, wrong and skipped counts, each nullable, attached to an Option.
 */
package app.course2

interface ScoreCounts {
    val correctCount: Int?
    val wrongCount: Int?
    val skippedCount: Int?
}
