/*
 * Declares camera and media operations: permission checks, starting a photo or video capture with
 * a chosen lens, saving to the gallery, sharing files, and binding or releasing an activity.
 */
package app.media

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

interface CameraCapture {
    enum class MediaKind { PHOTO, VIDEO }
    enum class CameraFacing { FRONT, REAR }

    fun isAvailable(permission: String): Boolean
    fun hasPermission(permission: String): Boolean
    fun startCapture(item: String,
                     kind: MediaKind,
                     title: Uri,
                     lens: CameraFacing)
    fun saveToGallery(
            path: String,
            fileName: String)
    fun shareFiles(
            title: String,
            vararg files: String)
    fun release()
    fun bindActivity(activity: AppCompatActivity)
}
