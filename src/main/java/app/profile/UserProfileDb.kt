package app.profile

import io.realm.RealmObject

/** The stored profile of the signed-in user; seen is set once the profile has been shown. */
open class UserProfileDb : RealmObject() {
    var seen: Boolean? = null

    fun setFirstSeen(value: Boolean) {
        seen = value
    }
}
