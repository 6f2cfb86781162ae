package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.ActivityStatus
import app.learning.NamedItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class BranchJson: NamedItem {
    var id: Int = 0
    override var name: String? = null
    var status: ActivityStatus? = null
    var language: String? = null
    var url: String? = null

    /**
     * getLabel returns the url, not the name; the name is exposed through the NamedItem name
     * property.
     */
    override fun getLabel(): String? {
        return url
    }
}
