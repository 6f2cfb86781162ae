/*
 * Carries a new discussion topic to post and presents it through ItemSummary. range returns
 * audienceOptions, whose type implements Bounds, and getCount returns attachmentId.
 * audienceOptionsSource is marked @Transient and is neither read nor written by this package's
 * JSON adapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.Bounds
import model.ItemSummary
import model.Visibility

@JsonClass(generateAdapter = true)
class DiscussionTopicToPostJson : ItemSummary {

    @Json(name = "audience_options")
    var audienceOptions: DiscussionTopicAudienceOptionsJson? = null

    @Transient
    var audienceOptionsSource: Bounds? = null

    var attachmentId: Int? = null

    override var description: String = ""

    override var title: String = ""

    override var visibility: Visibility = Visibility.public

    override val range: Bounds?
        get() = this.audienceOptions as? Bounds

    override fun getCount(): Int? = this.attachmentId
}
