/*
 * Holds one account entry read from JSON and presents it as a BaseItem. Each interface property
 * reads one field, and selection reads and writes isActive, so toggling selection changes the
 * serialized isActive value.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import content.BaseItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UserAccountEntryJson : BaseItem {
    override var id: Int = 0

    var domain: String = ""
    var displayDomain: String = ""

    var branch: String? = null
    var username: String? = null

    var isActive: Boolean = false

    override var isSelected: Boolean
        get() = isActive
        set(value) {
            isActive = value
        }

    override val title: String
        get() = domain

    override val subtitle: String?
        get() = branch

    override val kind: String?
        get() = username

    override val status: String
        get() = displayDomain
}
