/*
 * Holds one attached file's optional id, content uri and title, all mutable.
 */
package app.upload

import android.net.Uri

data class AttachedFileInfo(
    var id: Int?,
    var uri: Uri,
    var title: String
)
