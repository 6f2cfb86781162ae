package com.ixnolor.android.core.platform.data.entities.generated.attachment

import app.content.Payload
import app.content.Record
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An attachment upload as its subscriber sees it: while the file is sent, [percent] grows on one
 * instance; the server's answer ({"success": true, "data": {attachment}}) ends the upload.
 */
@JsonClass(generateAdapter = true)
class UploadedAttachmentResponseJson : Record {

    var success: Boolean? = null

    @Json(name = "data")
    var attachment: AttachmentJson? = null

    /**
     * Upload progress, 0 to 100; not part of the JSON. A parsed answer reads as 100.
     */
    @Transient
    var percent: Int = 0

    override val score: Int
        get() = percent

    override val isFlagged: Boolean?
        get() = success

    /**
     * The uploaded file: its name and id (empty and 0 while it is being sent).
     */
    override val data: Payload
        get() = UploadedFile(attachment?.title.orEmpty(), attachment?.id ?: 0)

    private class UploadedFile(override val label: String, override val count: Int) : Payload
}
