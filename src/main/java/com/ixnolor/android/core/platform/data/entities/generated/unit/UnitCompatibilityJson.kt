/*
 * Holds one nullable url and passes it unchanged to MediaLink callers as mediaUrl.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.MediaLink

@JsonClass(generateAdapter = true)
class UnitCompatibilityJson(

    var url: String? = null

) : MediaLink {

    override val mediaUrl: String? get() {
        return url
    }

}
