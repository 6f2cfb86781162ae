/*
 * An upload in progress: its states arrive on a shared stream, and it can be cancelled.
 */
package app.upload

import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream

interface FileUploader {

    val uploadResults: SharedStream<CreateOnceFirstSubscriber, UploadState>

    fun cancel()
}
