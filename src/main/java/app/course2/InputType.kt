/*
 * The input kind of an InputField, with unknown alongside textbox and file.
 */
package app.course2

enum class InputType {
    unknown,
    textbox,
    file
}
