/*
 * Holds the course list read from the response's courses key; it is null until set.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CoursesResponseJson {
    @Json(name = "courses")
    var courses: List<CourseJson>? = null
}
