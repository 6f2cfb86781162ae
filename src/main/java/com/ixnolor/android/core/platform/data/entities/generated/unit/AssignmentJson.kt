/*
 * Holds a parsed assignment and presents it as CourseBase. slug returns comments, createdAt
 * returns gradedTimestamp, and settings returns the reply as its InputField.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.CourseBase
import app.course2.InputField

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AssignmentJson : CourseBase {
    @Json(name = "reply")
    var reply: AssignmentReplyJson? = null

    @Transient
    private var inputField: InputField? = null
    var gradedTimestamp: Long? = null
    var comments: String? = null

    override val slug: String?
        get() = comments

    override val createdAt: Long?
        get() = gradedTimestamp

    override val settings: InputField?
        get() = reply

}
