/*
 * Clears the content state's text reply to an empty string and drops its attachment.
 */
package app.assignment

import kotlin.jvm.internal.Lambda

class ReplyReset(private val owner: AssignmentContentViewModel) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(discussionEntity: Unit) {
        owner.contentState.textReply = ""
        owner.contentState.attachment = null
    }
}
