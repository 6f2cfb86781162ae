package app.upload

sealed class UploadFailure {

    object OtherFailure : UploadFailure()

    object Unspecified : UploadFailure()

    data class Api(
        val error: Throwable?
    ) : UploadFailure()

    data class FileSize(
        val maxMB: Double
    ) : UploadFailure()
}
