package app.messages2

import animation.evaluators.ButtonHolder

/**
 * @param messageReplyResult whether the reply was sent, and the id passed on to the next screen
 */
class ReplyResultHandler(
    private val owner: MessageReplyViewModel
) : Function1<@ParameterName("messageReplyResult") Pair<Boolean, Int?>, Unit> {
    override operator fun invoke(messageReplyResult: Pair<Boolean, Int?>) {
        val (success, id) = messageReplyResult
        // A failed send does nothing; on success the id is set as the default argument before
        // navigating.
        if (success) {
            owner.router.putArgument(ButtonHolder.DEFAULT, id as Any)
            owner.router.navigate()
        }
    }

}
