package app.api

import model.ApiError
import okhttp3.Request

/**
 * Exception that represents an [ApiError].
 */
class ApiException(
    val error: ApiError,
    val response: Request?
) : Throwable()
