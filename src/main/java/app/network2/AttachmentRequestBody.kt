/*
 * Streams the content behind a Uri as an OkHttp request body and reports upload progress through
 * an Rx emitter. Length and MIME type come from the content resolver, and writeTo copies the
 * stream while pushing the same progress object, mutated, to the emitter each time the percentage
 * changes.
 */
package app.network2

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentResponseJson
import extensions.queryExtension
import extensions.queryLength
import io.reactivex.rxjava3.core.ObservableEmitter
import app.content.Record
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class AttachmentRequestBody(
    val uri: Uri,
    val context: Context,
    val emitter: ObservableEmitter<Record>,
) : RequestBody() {

    /**
     * One instance is reused for every emission, so subscribers receive the same object with an
     * updated percent.
     */
    val progress: UploadedAttachmentResponseJson = UploadedAttachmentResponseJson()

    override fun contentLength(): Long {
        return uri.queryLength(context.contentResolver)
    }

    override fun contentType(): MediaType? {
        return (
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                    uri.queryExtension(context.contentResolver).lowercase()
                ) ?: "*/*"
            ).toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val stream = context.contentResolver.openInputStream(uri)

        // A null stream writes nothing and emits no progress.
        if (stream != null) {
            stream.source().use { source ->
                // Copies in chunks of up to 8192 bytes and emits the percentage whenever it changes
                var lastProgress = 0
                val length = contentLength()
                var totalByteCount = length
                var bytesRead = Math.min(8192L, totalByteCount)
                progress.percent = 0
                emitter.onNext(progress)
                while (totalByteCount > 0) {
                    sink.write(source, bytesRead)
                    totalByteCount = Math.max(0L, totalByteCount - bytesRead)
                    bytesRead = Math.min(totalByteCount, 8192L)
                    // For a length of 20000, the remaining counts 11808, 3616 and 0 give 40, 81
                    // and 100 after the initial 0; a length of 0 skips the loop and emits only 0.
                    val currentProgress = (100 - (totalByteCount / length.toFloat()) * 100).toInt()
                    if (currentProgress != lastProgress) {
                        progress.percent = currentProgress
                        emitter.onNext(progress)
                        lastProgress = currentProgress
                    }
                }
            }
        }
    }
}
