/*
 * The release rule values read through QuizSettings.releaseRule: always or passed.
 */
package app.course2

enum class ReleaseRule {
    always,
    passed
}
