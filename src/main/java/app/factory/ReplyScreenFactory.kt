/*
 * Each call creates a new PostScreen and sets its o to a PostSubmitAction carrying the fragment,
 * the reply post and its depth.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.quiz.submit.PostSubmitAction
import app.quiz.submit.PostScreen
import forum.model.ForumPost

class ReplyScreenFactory(private val reply: ForumPost, private val depth: Int) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return PostScreen().apply {
            o = PostSubmitAction(this, reply, depth)
        }
    }
}
