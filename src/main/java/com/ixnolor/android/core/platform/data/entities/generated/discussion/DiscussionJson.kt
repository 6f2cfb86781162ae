package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonClass

/**
 * A discussion as the server sends it. Only the id is read; other keys are skipped.
 */
@JsonClass(generateAdapter = true)
class DiscussionJson {

    @JvmField
    var id: Int = 0
}
