/*
 * Holds an item range and a label, built either directly or from a message body or from a forum
 * post together with a summary.
 */
package app.discussion3

import app.messages.model.MessageBody
import forum.model.ForumPost
import model.ItemRange
import model.ItemSummary

class MessageDataHolder(
    override var endIndex: Int?,
    override var parentId: Int?,
    override var startIndex: Int?,
    override var label: String?
) :
    ItemRange {
    /**
     * parentId takes b, startIndex takes the first attachment's id (null when there are no
     * attachments), and label takes the message text.
     */
    constructor(i: Int, b: Int?, messageBody: MessageBody) : this(
        i,
        b,
        messageBody.attachments.firstOrNull()?.id,
        messageBody.text
    )

    /**
     * parentId takes the post's vote count and startIndex takes the summary's count.
     */
    constructor(i: Int, e: ForumPost, f: ItemSummary) : this(
        i,
        e.voteCount,
        f.getCount(),
        f.description
    )
}
