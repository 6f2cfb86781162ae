package app.api

import remote.ApiErrorType
import okhttp3.Request

/**
 * Exception that represents an [ApiErrorType].
 */
class ApiException(
    val error: ApiErrorType,
    val response: Request?
) : Throwable()
