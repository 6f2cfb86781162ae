/*
 * Each call creates a new MessageSingleFragment and sets its o to a MessageAssigner carrying that
 * fragment and the MessageItem.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.course.messages.MessageItem
import app.messages2.MessageAssigner
import app.messages2.MessageSingleFragment

class MessageComposeFactory(private val message: MessageItem) : Function0<Fragment> {
    override fun invoke(): Fragment = MessageSingleFragment().apply { o = MessageAssigner(this, message) }
}
