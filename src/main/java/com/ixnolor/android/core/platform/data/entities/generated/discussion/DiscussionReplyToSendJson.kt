/*
 * Holds a reply to be sent as JSON and presents it through ItemRange, where startIndex returns
 * attachmentId, endIndex returns discussionId and label returns replyText.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonClass
import model.ItemRange

@JsonClass(generateAdapter = true)
class DiscussionReplyToSendJson : ItemRange {

    var attachmentId: Int? = null

    var discussionId: Int? = null

    override var parentId: Int? = null

    var replyText: String? = null

    override val startIndex: Int?
        get() = this.attachmentId

    override val endIndex: Int?
        get() = this.discussionId

    override val label: String?
        get() = this.replyText
}
