/*
 * Turns a content Uri into an asynchronous multipart upload whose outcome reaches the subscriber
 * through the emitter. Each subscription builds a fresh body and URL and enqueues one OkHttp call.
 * The emitter goes both to the request body and to AttachmentUploadCallback, so emission is driven
 * from those objects and not from subscribe itself.
 */
package app.content3

import android.net.Uri
import app.content.ContentType
import app.content.Record
import app.courses.CancelTask
import app.files.FileUtils
import app.network2.AttachmentRequestBody
import app.network.AttachmentUploadCallback
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import network.RemoteApi
import okhttp3.MultipartBody
import okhttp3.Request

/**
 * Uploads [file] as the "attachment" part of a multipart form request for the given [category].
 * The call is cancelled when the subscriber disposes.
 */
class AttachmentUploadSource(
    private val service: RemoteApi,
    private val file: Uri,
    private val category: ContentType
) : ObservableOnSubscribe<Record> {

    override fun subscribe(emitter: ObservableEmitter<Record>) {
        val contentResolver = service.context.contentResolver
        val fileName = FileUtils.getFileName(file, contentResolver)
        val context = service.context
        val requestBody = AttachmentRequestBody(file, context, emitter)

        val part = MultipartBody.Part.createFormData("attachment", fileName, requestBody)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(part)
            .build()

        // Plain concatenation adds no separator, so currentUrl() must already end where the path
        // begins. The placeholder is swapped for category.toString().
        val url = service.networkParameters.currentUrl() +
                "uploadattachment/type:{category}".replace("{category}", category.toString())
        val request = Request.Builder()
            .post(body)
            .url(url)
            .build()

        val call = service.okHttpProvider.getClient().newCall(request)
        call.enqueue(AttachmentUploadCallback(service, emitter, request))
        // This is registered after enqueue, so disposing reaches the call that is already running
        // through CancelTask.
        emitter.setCancellable(CancelTask(call, 1))
    }
}
