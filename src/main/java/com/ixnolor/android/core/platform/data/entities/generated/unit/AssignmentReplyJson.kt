/*
 * Holds a parsed reply to an assignment for code that works with InputField. Writes made through
 * the interface land in the same fields the JSON adapter reads and writes.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.content.UnitItem
import app.course2.InputField
import app.course2.InputType

import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * type and text back the InputField inputType and value accessors. attachment is exposed only
 * through fileOptions.
 */
@JsonClass(generateAdapter = true)
class AssignmentReplyJson : InputField {
    var type: InputType? = null
    var text: String? = null

    @Json(name = "attachment")
    var attachment: AttachmentJson? = null

    @Transient
    private var attachmentView: UnitItem? = null

    override var inputType: InputType?
        get() = type
        set(value) {
            type = value
        }

    override var value: String?
        get() = text
        set(value) {
            text = value
        }

    /**
     * The as? cast yields null both when no attachment was parsed and when the attachment is not a
     * UnitItem, so a null here does not prove the JSON lacked one.
     */
    override val fileOptions: UnitItem?
        get() = attachment as? UnitItem

}
