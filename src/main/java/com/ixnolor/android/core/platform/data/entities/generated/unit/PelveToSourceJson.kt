/*
 * Single-URL source for PelveTo, read and written under the "url" key by
 * PelveToSourceJsonJsonAdapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import model.PelveToSource

@JsonClass(generateAdapter = true)
class PelveToSourceJson : PelveToSource {
    override var url: String? = null
}
