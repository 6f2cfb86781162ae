/*
 * Stores a domain user read from JSON and serves CourseSummary from it. id is stored directly,
 * while avatarUrl, displayName and email read nameFormatted, surname and avatar, so changing those
 * fields changes the interface values.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.CourseSummary
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainUserJson : CourseSummary {

    override var id: Int = 0

    var avatar: String? = null

    override val avatarUrl: String?
        get() = nameFormatted

    override val displayName: String?
        get() = surname

    override val email: String?
        get() = avatar

    var name: String? = null

    var nameFormatted: String? = null

    var surname: String? = null
}
