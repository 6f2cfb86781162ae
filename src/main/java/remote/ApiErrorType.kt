package remote

import auth.ErrorProvider

/**
 * What went wrong with an API call: a transport failure, no connection, a server error body
 * (with its HTTP code and the host that sent it), or nothing known.
 */
sealed class ApiErrorType {

    data class Network(val throwable: Throwable) : ApiErrorType()

    data class Timeout(val throwable: Throwable) : ApiErrorType()

    object NoConnection : ApiErrorType()

    object Unknown : ApiErrorType()

    data class Server(val code: Int, val error: ErrorProvider, val host: String) : ApiErrorType()
}
