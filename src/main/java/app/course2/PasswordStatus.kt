/*
 * A password status with a single specific error alongside unknown.
 */
package app.course2

enum class PasswordStatus {
    unknown,
    invalid_password_error
}
