package app.db

import app.persistence.UserRow
import database.useRealm

/**
 * The users stored on this device: the UserRow rows of the default Realm, in stored order.
 */
class RealmUserDb : UserDb {

    override fun getUsers(): List<UserDb.User> = useRealm { realm ->
        realm.where(UserRow::class.java).findAll().map { row ->
            StoredUser(row.userId ?: 0, row.userName)
        }
    }

    private class StoredUser(override val id: Int, override val username: String?) : UserDb.User
}
