/*
 * The upload modes a unit can declare through CourseUnit.uploadMode.
 */
package app.course2

enum class UploadKind {
    unknown,
    browse,
    checkbox,
    time,
    question,
    accept,
    upload,
    other,
    automatic
}
