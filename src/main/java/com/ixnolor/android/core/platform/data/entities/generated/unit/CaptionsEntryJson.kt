/*
 * Holds one parsed caption entry and presents it as Ranged, with offset from fileId, prefix from
 * lang, suffix from label and code from url.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Ranged

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CaptionsEntryJson : Ranged {
    var fileId: Int? = null
    var url: String? = null
    var lang: String? = null
    var label: String? = null

    override val offset: Int? get() {
        return fileId
    }

    override val prefix: String? get() {
        return lang
    }

    override val suffix: String? get() {
        return label
    }

    override val code: String? get() {
        return url
    }

}
