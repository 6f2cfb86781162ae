/*
 * Receives the loaded question text and renders it on the main thread through LoadHtmlAction.
 */
package app.question.fillgaps

import util.postOnMainThread

class SubmitAnswerAction(private val owner: QuestionFillTheGapsFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A value that is not a String makes this cast throw.
        val answer = p1 as String
        postOnMainThread { LoadHtmlAction(owner, answer).invoke() }
    }
}
