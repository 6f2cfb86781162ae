package extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

/**
 * The size in bytes of the content at this uri, or 0 when the provider doesn't know it.
 */
fun Uri.queryLength(contentResolver: ContentResolver): Long {
    if (scheme == ContentResolver.SCHEME_FILE) {
        return path?.let { java.io.File(it).length() } ?: 0L
    }
    return contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 0L
    } ?: 0L
}

/**
 * The file extension of the content at this uri: from its MIME type, else from its name; empty
 * when neither tells.
 */
fun Uri.queryExtension(contentResolver: ContentResolver): String {
    val fromType = contentResolver.getType(this)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
    if (!fromType.isNullOrEmpty()) return fromType
    return MimeTypeMap.getFileExtensionFromUrl(toString()).orEmpty()
}
