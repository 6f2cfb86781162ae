package app.factory

import app.quiz.submit.SubmitAssigner
import app.quiz.submit.SubmitFragment

/**
 * Builds the same fragment as ReplyScreenFactory, with null reply and null depth.
 */
object ThreadScreenFactory : Function0<Any> {
    override fun invoke(): Any = SubmitFragment().apply { o = SubmitAssigner(this, null, null) }
}
