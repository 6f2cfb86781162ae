package app.factory

import androidx.fragment.app.Fragment
import app.quiz.submit.SubmitAssigner
import app.quiz.submit.SubmitFragment

/**
 * Builds the same fragment as ReplyScreenFactory, with null reply and null depth.
 */
object ThreadScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = SubmitFragment().apply { o = SubmitAssigner(this, null, null) }
}
