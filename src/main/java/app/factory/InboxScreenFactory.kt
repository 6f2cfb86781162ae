package app.factory

import app.profile.ProfileFragment

/**
 * Each call returns a new ProfileFragment from app.profile2, with no arguments.
 */
object InboxScreenFactory : Function0<Any> {
    override fun invoke(): Any = ProfileFragment()
}
