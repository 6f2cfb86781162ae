package app.question.fillgaps

import app.util5.TypeContextImpl

class SubmitAnswerAction(private val owner: QuestionFillTheGapsFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val answer = p1 as String
        // The submit runs on the main thread, whatever thread emitted the answer.
        TypeContextImpl.postOnMainThread { owner.restorePositionAndSubmitAnswer(answer) }
    }
}
