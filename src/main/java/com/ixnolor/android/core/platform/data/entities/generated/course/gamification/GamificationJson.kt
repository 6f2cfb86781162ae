/*
 * Holds gamification counters and a badge list and presents them through PagedResult. Items are
 * the badges, total is badgesCount, page is points, page size is certificationsCount and total
 * pages is level.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course.gamification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model2.PagedResult
import app.model2.Person

/**
 *    points: 0,
 *    level: 0,
 *    certifications_count: 0,
 *    badges_count: 0,
 *    badges: [ ]
 */
@JsonClass(generateAdapter = true)
class GamificationJson : PagedResult {
    var points: Int? = null
    var level: Int? = null
    var certificationsCount: Int? = null
    var badgesCount: Int? = null

    @Json(name = "badges")
    var badges: List<GamificationBadgeJson>? = null


    override fun getItems(): List<Person>? {
        // Returns a new mutable list holding the same badge objects, or null when badges is null,
        // so edits to the returned list leave badges unchanged.
        return badges?.map { it }?.toMutableList()
    }

    override fun getTotal(): Int? {
        return badgesCount
    }

    override fun getPage(): Int? {
        return points
    }

    override fun getPageSize(): Int? {
        return certificationsCount
    }

    override fun getTotalPages(): Int? {
        return level
    }
}
