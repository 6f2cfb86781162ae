/*
 * A display model for a shared file, built from a UnitSummary. Its size text is formatted the
 * first time it is asked for and then kept.
 */
package app.sharedfile

import android.content.Context
import android.text.format.Formatter
import app.course.progress.UnitSummary

data class SharedFileViewModel(
    val file_id: Int,
    val name: String?,
    val _size: Long?,
    val displayedType: String?,
    val course_id: Int?,
    val original_course_id: Int?,
    val uploaded_on: Int?,
    val status: String?,
    val url: String?,
    val courseName: String?
) {

    val size: Long? = _size
    var formattedSize: String = ""

    /**
     * For example, the type "image/png" gives "image", and a null type gives "...".
     */
    constructor(file: UnitSummary) : this(
        file.fileId(),
        file.getName(),
        file.size(),
        // First segment of the path, e.g. the part before the first '/'
        file.type()?.split('/', ignoreCase = true, limit = 2)?.firstOrNull() ?: "...",
        file.courseId(),
        file.originalCourseId(),
        file.uploadedOn(),
        file.status(),
        file.url(),
        file.course()?.name
    )

    fun getFormattedSize(context: Context?): String {
        // Once the text is set, later calls return it unchanged, even with another context. A null
        // size is formatted as 0.
        if (formattedSize.isEmpty()) {
            formattedSize = Formatter.formatShortFileSize(context, size ?: 0L)
        }
        return formattedSize
    }

}
