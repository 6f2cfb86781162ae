package app.login

import com.ixnolor.android.core.domain.entities.user.UserAccountEntry

/**
 * Does nothing with the removal event.
 */
object IgnoreRemovalEvent : Function1<UserAccountEntry, Unit> {
    override fun invoke(it: UserAccountEntry) {}
}
