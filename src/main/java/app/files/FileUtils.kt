package app.files

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

object FileUtils {

    /**
     * The display name of the content at [uri], else the last segment of its path, else "file".
     */
    fun getFileName(uri: Uri, contentResolver: ContentResolver): String {
        val displayName = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
        } else {
            null
        }
        return displayName ?: uri.lastPathSegment ?: "file"
    }
}
