/*
 * Holds one branch parsed from JSON and exposes it as a NamedItem, with getName returning name and
 * getLabel returning url.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.ActivityStatus
import app.learning.NamedItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BranchJson: NamedItem {
    var id: Int = 0
    @get:JvmName("nameValue") var name: String? = null
    override fun getName(): String? = name
    var status: ActivityStatus? = null
    var language: String? = null
    var url: String? = null

    override fun getLabel(): String? {
        return url
    }
}
