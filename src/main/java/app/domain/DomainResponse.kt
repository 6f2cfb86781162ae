package app.domain

import auth.ErrorProvider

import server.DomainManager
/**
 * The result of a request made through DomainManager: the response body, or the failure that
 * kept it from arriving.
 */
class DomainResponse<T>(
    @JvmField val data: T?,
    @JvmField val error: DomainFailure?
) {
    /**
     * The failure as a request status; no failure is [RequestStatus.Success].
     */
    val status: RequestStatus
        get() = when (error) {
            null -> RequestStatus.Success
            DomainFailure.Empty -> RequestStatus.NotFound
            is DomainFailure.Invalid -> RequestStatus.BadRequest
            DomainFailure.Blocked,
            DomainFailure.Unauthorized,
            DomainFailure.Signout -> RequestStatus.Unauthorized
            is DomainFailure.Offline -> RequestStatus.NoConnection
            is DomainFailure.Timeout -> RequestStatus.Timeout
            DomainFailure.Server -> RequestStatus.ServerError
            is DomainFailure.Http -> if (error.code >= 500) RequestStatus.ServerError else RequestStatus.BadRequest
        }
}

/**
 * Why a request made through DomainManager failed.
 */
sealed class DomainFailure {
    /** The response had no body. */
    object Empty : DomainFailure()

    /** The request or the domain was rejected as invalid. */
    class Invalid(@JvmField val cause: Throwable?) : DomainFailure()

    /** The domain is blocked. */
    object Blocked : DomainFailure()

    class Offline(@JvmField val cause: Throwable?) : DomainFailure()

    object Unauthorized : DomainFailure()

    class Timeout(@JvmField val cause: Throwable?) : DomainFailure()

    object Server : DomainFailure()

    /** The server ended the session. */
    object Signout : DomainFailure()

    /** The server answered with a failing HTTP [code]; [url] names the request when it is known. */
    class Http(@JvmField val code: Int, @JvmField val apiError: ErrorProvider?, @JvmField val url: String?) : DomainFailure()
}

/**
 * The outcome of a request as an HTTP-like status.
 */
sealed class RequestStatus {
    object Success : RequestStatus()
    object BadRequest : RequestStatus()
    object Unauthorized : RequestStatus()
    object NotFound : RequestStatus()
    object ServerError : RequestStatus()
    object NoConnection : RequestStatus()
    object Timeout : RequestStatus()
    object ConnectionLost : RequestStatus()
}
