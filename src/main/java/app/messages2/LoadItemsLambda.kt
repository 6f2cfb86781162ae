/*
 * Loads a page through getGradePages with false, drops emitted values that are null, wraps each
 * remaining value in a MessageItem and returns the asSafeFlow result.
 */
package app.messages2

import app.course.messages.MessageItem
import io.reactivex.rxjava3.core.Observable
import app.rx.asSafeFlow

class LoadItemsLambda(
    private val owner: MessageReplyViewModel
) : Function1<@ParameterName("page") Int, Any> {
    override operator fun invoke(page: Int): Any {
        return owner
            .useCase
            .getGradePages(page, false)
            .concatMap { Observable.fromIterable(listOfNotNull(it.value)) }
            .map { MessageItem(it) }
            .asSafeFlow()
    }

}
