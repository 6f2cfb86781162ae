/*
 * Realm row exposing AccessInfo: isUnlimited reads enabled and expiresAt reads timestamp.
 */
package app.storage

import app.course2.AccessInfo
import io.realm.RealmObject

open class Flags : RealmObject(), AccessInfo {

    override val isUnlimited: Boolean?
        get() = enabled

    override val expiresAt: Long?
        get() = timestamp

    var enabled: Boolean? = null

    var timestamp: Long? = null
}
