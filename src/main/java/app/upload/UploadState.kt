/*
 * An upload's states: idle, preparing, uploading with a float progress, finished with the attached
 * file's info, or failed with an UploadFailure.
 */
package app.upload

sealed class UploadState {

    data class Error(
        val error: UploadFailure
    ) : UploadState()

    data class Finished(
        val fileInfo: AttachedFileInfo
    ) : UploadState()

    data class Uploading(
        val progress: Float
    ) : UploadState()

    object Idle : UploadState()

    object Preparing : UploadState()
}
