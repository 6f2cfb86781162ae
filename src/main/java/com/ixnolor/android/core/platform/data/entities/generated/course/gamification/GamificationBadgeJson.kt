/*
 * Holds one badge's string fields and presents them through Person, with each accessor returning
 * one badge field. First name is badgeImage, last name is issuedOn, email is issuedOnTimestamp,
 * phone is badgeCriteria, avatar URL is badgeName and display name is badgeType.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course.gamification

import com.squareup.moshi.JsonClass
import app.model2.Person

@JsonClass(generateAdapter = true)
class GamificationBadgeJson : Person {
    var badgeName: String? = null
    var badgeType: String? = null
    var badgeCriteria: String? = null
    var badgeImage: String? = null
    var issuedOn: String? = null
    var issuedOnTimestamp: String? = null

    override fun getFirstName(): String? {
        return badgeImage
    }

    override fun getLastName(): String? {
        return issuedOn
    }

    override fun getEmail(): String? {
        return issuedOnTimestamp
    }

    override fun getPhone(): String? {
        return badgeCriteria
    }

    override fun getAvatarUrl(): String? {
        return badgeName
    }

    override fun getDisplayName(): String? {
        return badgeType
    }
}
