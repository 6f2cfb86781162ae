/*
 * The outcome of an attempt: score, time spent, a non-null pass flag, status and retries.
 */
package app.course2

interface Result {
    val score: Float?
    val timeSpent: Long?
    val isPassed: Boolean
    val completionStatus: CompletionStatus?
    val reason: String?
    val retries: Int?
    val message: String?
}
