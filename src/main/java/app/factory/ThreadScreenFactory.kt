/*
 * Returns a new PostScreen whose PostSubmitAction gets null for both the post and the depth,
 * unlike ReplyScreenFactory, which supplies both.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.quiz.submit.PostSubmitAction
import app.quiz.submit.PostScreen

object ThreadScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = PostScreen().apply { o = PostSubmitAction(this, null, null) }
}
