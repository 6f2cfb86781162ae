/*
 * Holds a page of discussions from a JSON response, with the discussions array stored in
 * _discussions and total kept as a separate count.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// {"discussions": [{}, {}], "total": 2}
@JsonClass(generateAdapter = true)
class DiscussionsResponseJson {

    @Json(name = "discussions")
    var _discussions: List<DiscussionJson>? = null

    var total: Int? = null
}
