package app.upload

import app.core.StreamEvent
import app.rx.SharedStream

interface FileUploader {

    val uploadResults: SharedStream<StreamEvent, UploadState>

    fun cancel()
}
