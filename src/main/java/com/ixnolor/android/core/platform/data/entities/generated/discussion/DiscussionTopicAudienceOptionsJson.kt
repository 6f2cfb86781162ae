/*
 * Holds an optional group id and course id and exposes them as Bounds, with min returning courseId
 * and max returning groupId.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonClass
import model.Bounds

@JsonClass(generateAdapter = true)
class DiscussionTopicAudienceOptionsJson : Bounds {

    var groupId: Int? = null

    var courseId: Int? = null

    override val min: Int?
        get() = this.courseId

    override val max: Int?
        get() = this.groupId
}
