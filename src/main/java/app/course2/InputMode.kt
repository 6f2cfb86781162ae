/*
 * The two input modes of an Assessment; unlike InputType, it has no unknown entry.
 */
package app.course2

enum class InputMode {
    file,
    textbox
}
