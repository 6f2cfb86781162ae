/*
 * Passes every stored UserProfileDb row to CollectionUtils.release and returns that call's Boolean
 * result.
 */
package app.courses

import app.collections.CollectionUtils
import io.realm.Realm
import app.profile.UserProfileDb

class ProfileFlowQuery(
    private val owner: ProfileRepository
) : (Realm) -> Boolean {
    override fun invoke(realm: Realm): Boolean {
        return CollectionUtils.release(
            realm.where(UserProfileDb::class.java)
                .findAll()
        )
    }
}
