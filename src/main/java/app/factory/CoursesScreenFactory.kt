package app.factory

import app.recipients.RecipientsFragment

/**
 * Each call returns a new RecipientsFragment with no arguments.
 */
object CoursesScreenFactory : Function0<Any> {
    override fun invoke(): Any = RecipientsFragment()
}
