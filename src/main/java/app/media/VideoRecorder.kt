/*
 * Declares a recorder with start and stop that exposes its output Uri, a recording flag and a
 * duration.
 */
package app.media

import android.net.Uri

interface VideoRecorder {
    val uri: Uri?
    val isRecording: Boolean
    val duration: Long
    fun startRecording(
            output: Uri,
            quality: Long,
            title: CharSequence,
            path: String?)
    fun stop()
}
