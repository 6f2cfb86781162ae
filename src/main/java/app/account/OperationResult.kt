/*
 * A result is either an empty object or an Error that carries a SessionError.
 */
package app.account

import app.course2.SessionError

sealed class OperationResult {
    object EmptyResult : OperationResult()
    data class Error(val error: SessionError) : OperationResult()
}
