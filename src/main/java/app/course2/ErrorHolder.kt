/*
 * Carries an optional SessionError code, referenced by EventRegistrationWithError.error.
 */
package app.course2

interface ErrorHolder {
    val errorCode: SessionError?
}
