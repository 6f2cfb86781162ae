package app.factory

import app.course.messages.MessageItem
import app.messages2.MessageAssigner
import app.messages2.MessageSingleFragment

/**
 * Each call builds a new fragment bound to the same message item.
 */
class MessageComposeFactory(private val message: MessageItem) : Function0<Any> {
    override fun invoke(): Any = MessageSingleFragment().apply { o = MessageAssigner(this, message) }
}
