/*
 * Reports the result of an attachment upload call as Rx events, using the helpers on RemoteApi. A
 * call that fails to connect goes through okHttpProvider.mapError, a non-2xx response goes through
 * mapHttpError, and a 2xx body is parsed with uploadService.json. A parsed body is emitted as one
 * item followed by completion, and anything else becomes an error on the same emitter.
 */
package app.network

import app.content.Record
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentResponseJson
import io.reactivex.rxjava3.core.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import network.RemoteApi

internal class AttachmentUploadCallback(
    private val uploadService: RemoteApi,
    private val emitter: ObservableEmitter<Record>,
    private val request: Request
) : Callback {

    /**
     * Anything thrown while mapping or emitting is swallowed, so nothing propagates back into
     * OkHttp's callback thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            uploadService.emitError(emitter, uploadService.okHttpProvider.mapError(e, request))
        } catch (ignored: Throwable) {
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // OkHttp counts only codes 200 to 299 as successful.
        if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody == null) {
                uploadService.emitError(emitter, Throwable("Attachment upload response body is null"))
            } else {
                try {
                    // string() reads the whole body into memory. An IOException from the read is
                    // caught below and emitted as the error.
                    val body = responseBody.string().orEmpty()
                    val uploadResponse = uploadService
                        .json
                        .fromJson(body, UploadedAttachmentResponseJson::class.java)
                    // A null parse result, a success flag other than true, or a missing attachment
                    // each lead to the error branch. For example, a body with success true but no
                    // attachment is reported as unparseable.
                    if (uploadResponse?.success == true && uploadResponse.attachment != null) {
                        try {
                            // onNext and onComplete are guarded separately, so a throw from one
                            // still lets the other run and the info log be written.
                            emitter.onNext(uploadResponse)
                        } catch (ignored: Throwable) {
                        }
                        try {
                            emitter.onComplete()
                        } catch (ignored: Throwable) {
                        }
                        uploadService.log.reportInfo("Attachment upload completed successfully")
                    } else {
                        uploadService.emitError(emitter, Throwable("Could not parse attachment upload response"))
                    }
                } catch (e: IOException) {
                    uploadService.emitError(emitter, e)
                }
            }
        } else {
            try {
                // On this path the response is turned into an error by errorMapper.fromResponse.
                // Anything thrown while doing so is emitted as the error instead.
                val convertedError = uploadService.okHttpProvider.mapHttpError(response.body, response.code, request)
                uploadService.emitError(emitter, convertedError)
            } catch (e: Throwable) {
                try {
                    // A throw from this second emitError is dropped, so at most one error reaches
                    // the emitter from this branch.
                    uploadService.emitError(emitter, e)
                } catch (ignored: Throwable) {
                }
            }
        }
        // This runs after every branch. The safe call covers a response with no body.
        response.body?.close()
    }
}
