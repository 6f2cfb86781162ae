package app.mapping2

import app.course.messages.MessageItem
import app.factory.AppRoute
import app.factory.MessageComposeFactory
import screen.BaseScreen
import screen.ScreenNavigator

/**
 * Opens one message (route MESSAGE_SINGLE) from a folder list.
 */
fun ScreenNavigator.openMessage(message: MessageItem) =
    show(BaseScreen(AppRoute.MESSAGE_SINGLE) { MessageComposeFactory(message)() as androidx.fragment.app.Fragment })
