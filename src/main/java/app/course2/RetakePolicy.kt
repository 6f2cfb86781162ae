/*
 * The retake policy read through QuizSettings.retakePolicy: never, always or failed.
 */
package app.course2

enum class RetakePolicy {
    never,
    always,
    failed
}
