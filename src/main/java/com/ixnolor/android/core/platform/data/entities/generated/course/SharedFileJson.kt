/*
 * Holds one shared file record and exposes it through UnitSummary, whose accessors return the
 * matching property directly. The JSON keys such as file_id are mapped in
 * SharedFileJsonJsonAdapter, so renaming a property here needs a matching change there.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course.progress.UnitData
import app.course.progress.UnitSummary

@JsonClass(generateAdapter = true)
class SharedFileJson : UnitSummary {
    /**
     * Non-null, with a default of 0 that stays when the JSON has no file_id.
     */
    var fileId: Int = 0
    // No generated getter, so it does not clash with getName() below.
    @JvmField
    var name: String? = null
    var size: Long? = null
    var type: String? = null
    var acl: String? = null
    var courseId: Int? = null
    var originalCourseId: Int? = null
    var options: String? = null
    var uploadedOn: Int? = null
    var status: String? = null
    var fromMarketplace: Boolean? = null
    var url: String? = null

    @Json(name = "course")
    var course: CourseJson? = null

    override fun originalCourseId(): Int? {
       return originalCourseId
    }

    override fun fileId(): Int {
        return fileId
    }

    override fun uploadedOn(): Int? {
        return uploadedOn
    }

    override fun size(): Long? {
        return size
    }

    override fun getName(): String? {
        return name
    }

    override fun type(): String? {
        return type
    }

    override fun courseId(): Int? {
        return courseId
    }

    override fun status(): String? {
        return status
    }

    override fun url(): String? {
        return url
    }

    /**
     * The safe cast returns null, rather than throwing, when course is null or is not a UnitData.
     */
    override fun course(): UnitData? {
        return course as? UnitData
    }
}
