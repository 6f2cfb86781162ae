/*
 * One answer entry, whose value is mutable; findAnswerByKey matches entries by key.
 */
package app.course2

interface AnswerField {
    val position: Int?
    val key: String?
    var value: String?
    val isEnabled: Boolean?
    val label: String?
}
