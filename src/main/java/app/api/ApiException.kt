package app.api

import model.ApiError
import xq.c0_2

/**
 * Exception that represents an [ApiError].
 */
class ApiException(
    val error: ApiError,
    val response: c0_2?
) : Throwable()
