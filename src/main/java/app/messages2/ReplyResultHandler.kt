package app.messages2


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
            owner.router.putArgument(MessageReplyViewModel.SENT_MESSAGE_ID, id as Any)
            owner.router.navigate()
        }
    }

}
