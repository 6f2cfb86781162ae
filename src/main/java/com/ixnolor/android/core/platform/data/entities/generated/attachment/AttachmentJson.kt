package com.ixnolor.android.core.platform.data.entities.generated.attachment

import app.content.UnitItem
import com.squareup.moshi.JsonClass

/**
 * A file attached to a message, reply or assignment answer. id stays 0 when the key is missing;
 * title and subtitle stay null.
 */
@JsonClass(generateAdapter = true)
class AttachmentJson : UnitItem {

    override var id: Int? = 0

    /** The file's name. */
    override var title: String? = null

    /** Where the file is, or a line describing it. */
    override var subtitle: String? = null
}
