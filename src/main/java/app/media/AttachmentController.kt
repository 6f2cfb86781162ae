/*
 * Declares a media attachment holder that is initialised with a camera facing and content type. It
 * can then set or reset an attached file, answer Uri, emptiness and loading queries, and publish
 * changes through two shared streams.
 */
package app.media

import android.net.Uri
import app.content.ContentType
import app.rx.SharedStream
import app.upload.AttachedFileInfo
import app.sharing.CreateOnceFirstSubscriber

interface AttachmentController {
    // Lifecycle
    fun init(lens: CameraCapture.CameraFacing,
             content: ContentType)
    fun dispose()

    // Attachment
    fun setAttachment(file: AttachedFileInfo)
    fun reset()

    // Queries
    fun getUri(): Uri?
    val isEmpty: Boolean
    val isLoading: Boolean
    val currentAttachment: AttachedFileInfo?
    val updates: SharedStream<CreateOnceFirstSubscriber, AttachedFileInfo>
    val events: SharedStream<CreateOnceFirstSubscriber, Boolean>

    // Factory
    interface AttachmentControllerFactory {
        // Builds a separate controller for either a photo or a video kind.
        fun create(kind: CameraCapture.MediaKind): AttachmentController
    }

}
