/*
 * Holds thirteen optional permission flags parsed from JSON and exposes them directly as
 * CourseSettings. Each flag stays null when the JSON omits it or gives null, so null there means
 * no value was supplied.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import content.CourseSettings
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserProfilePermissionsJson : CourseSettings {
    override var isPrivate: Boolean? = null
    override var isArchived: Boolean? = null
    override var isCompleted: Boolean? = null
    override var isVisible: Boolean? = null
    override var isFeatured: Boolean? = null
    override var isPublic: Boolean? = null
    override var isOpen: Boolean? = null
    override var isEnrolled: Boolean? = null
    override var isLocked: Boolean? = null

    override var isCertified: Boolean? = null
    override var isFree: Boolean? = null
    override var isPaid: Boolean? = null
    override var isRequired: Boolean? = null
}
