package app.network

import auth.ApiError

/**
 * A failed request as the error screens see it; Http keeps the status and the parsed error body.
 */
sealed class RequestError(cause: Throwable? = null) : Exception(cause) {

    class Http(val status: Int, val errorBody: Body?) : RequestError() {

        class Body(val error: ApiError)
    }

    class Network(cause: Throwable) : RequestError(cause)

    class InvalidResponse(cause: Throwable) : RequestError(cause)

    object Offline : RequestError()

    object SignedOut : RequestError()

    object Unexpected : RequestError()

    object Unsupported : RequestError()

    object Internal : RequestError()
}
