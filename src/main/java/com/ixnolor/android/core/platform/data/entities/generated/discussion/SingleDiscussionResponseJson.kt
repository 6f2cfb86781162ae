/*
 * Holds a success flag, which is false unless set, and an optional DiscussionJson from a
 * single-discussion response.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SingleDiscussionResponseJson {
    var success: Boolean = false

    @Json(name = "discussion")
    var discussion: DiscussionJson? = null
}
