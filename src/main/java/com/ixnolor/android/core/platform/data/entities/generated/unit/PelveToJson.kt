/*
 * Holds an optional high-quality and an optional low-quality source for the PelveTo interface,
 * filled from the "high" and "low" JSON keys by PelveToJsonJsonAdapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.PelveTo
import model.PelveToSource

@JsonClass(generateAdapter = true)
class PelveToJson() : PelveTo {

    @Json(name = "high")
    var highSource: PelveToSourceJson? = null

    /**
     * PelveToJsonJsonAdapter neither reads nor writes this field or lowPlayer; it handles only the
     * two source fields.
     */
    @Transient
    var highPlayer: PelveToSource? = null

    @Json(name = "low")
    var lowSource: PelveToSourceJson? = null

    @Transient
    var lowPlayer: PelveToSource? = null

    override fun getHighQualitySource(): PelveToSource? {
        // Returns null only when highSource is null, because PelveToSourceJson implements
        // PelveToSource.
        return highSource as? PelveToSource
    }

    override fun getLowQualitySource(): PelveToSource? {
        return lowSource as? PelveToSource
    }

}
