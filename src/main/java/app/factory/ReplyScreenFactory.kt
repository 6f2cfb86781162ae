package app.factory

import app.quiz.submit.SubmitAssigner
import app.quiz.submit.SubmitFragment
import forum.model.ForumPost

/**
 * The depth goes unchanged to the fragment; ThreadScreenFactory passes null reply and depth.
 */
class ReplyScreenFactory(private val reply: ForumPost, private val depth: Int) : Function0<Any> {

    override fun invoke(): Any {
        return SubmitFragment().apply {
            o = SubmitAssigner(this, reply, depth)
        }
    }
}
