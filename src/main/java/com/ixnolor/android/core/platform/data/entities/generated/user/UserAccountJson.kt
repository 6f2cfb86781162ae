/*
 * Holds an account record with the entry fields plus password, token and session cookie value, and
 * presents it as a CourseItem. Each interface property reads one field: slug from password,
 * summary from the cookie value and label from token. Selection reads and writes isActive.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import content.CourseItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UserAccountJson : CourseItem {
    override var id: Int = 0

    var domain: String = ""
    var displayDomain: String = ""

    var branch: String? = null
    var username: String? = null

    var isActive: Boolean = false

    var password: String? = null
    var token: String? = null
    var phpSessionCookieValue: String? = null

    override var isSelected: Boolean
        get() = isActive
        set(value) {
            isActive = value
        }

    override val title: String
        get() = domain

    override val subtitle: String?
        get() = branch

    override val slug: String?
        get() = password

    override val summary: String?
        get() = phpSessionCookieValue

    override val kind: String?
        get() = username

    override val label: String?
        get() = token

    override val status: String
        get() = displayDomain
}
