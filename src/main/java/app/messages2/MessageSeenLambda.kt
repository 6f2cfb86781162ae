package app.messages2

import app.course.messages.MessageItem as MessageItemViewModel

class MessageSeenLambda(
    private val owner: MessageReplyViewModel
) : Function1<@ParameterName("message") MessageItemViewModel, Unit> {
    override operator fun invoke(message: MessageItemViewModel) {
        // Already-read messages cause no request; the request is subscribed without any result
        // handlers.
        if (!message.read) {
            owner.useCase.isHidden(message.id).subscribe()
        }
    }

}
