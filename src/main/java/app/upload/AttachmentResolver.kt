/*
 * Reports whether an upload is running and gives a FileUploader for a uri and content type.
 */
package app.upload

import android.net.Uri
import app.content.ContentType

interface AttachmentResolver {

    fun isUploading(): Boolean

    fun resolve(fileUri: Uri, contentType: ContentType): FileUploader
}
