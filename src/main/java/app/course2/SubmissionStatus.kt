/*
 * The submission outcome of an assessment: unknown, completed or failed.
 */
package app.course2

enum class SubmissionStatus {
    unknown,
    completed,
    failed
}
