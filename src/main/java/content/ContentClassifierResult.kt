package content

import app.course2.PasswordStatus

/**
 * Outcome of a failed attempt to start a test: the password was wrong, or the server refused for
 * another reason.
 */
sealed class ContentClassifierResult {

    object WrongPassword : ContentClassifierResult()

    /** [kind] is what the server reported, null when it gave no reason. */
    data class Error(val kind: PasswordStatus?) : ContentClassifierResult()
}
