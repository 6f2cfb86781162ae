/*
 * Upload failure reasons: an API error with its Throwable, a size limit exceeded in megabytes, or
 * two cases that carry no data.
 */
package app.upload

sealed class UploadFailure {

    object OtherFailure : UploadFailure()

    object Unspecified : UploadFailure()

    data class ApiError(
        val error: Throwable
    ) : UploadFailure()

    data class FileSizeExceeded(
        val maxMB: Double
    ) : UploadFailure()
}
