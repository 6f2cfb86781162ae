/*
 * Wraps the domain_users array and offers it as a CourseCatalog. getCourses returns null when the
 * key was absent or null, and otherwise a new list with each user cast to CourseSummary.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.CourseCatalog
import app.learning.CourseSummary
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainUsersResponseJson : CourseCatalog {

    @Json(name = "domain_users")
    var _domain_users: List<DomainUserJson>? = null

    override fun getCourses(): List<CourseSummary>? {
        return _domain_users?.map { it -> it as CourseSummary }?.toList()
    }
}
