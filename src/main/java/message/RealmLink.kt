/*
 * Stores a Recipient as a Realm object whose getters read fields under other names: email from
 * label, name from mimeType, avatarUrl from url and displayName from thumbnail.
 */
package message

import app.messages.Recipient
import io.realm.RealmObject

open class RealmLink : RealmObject(), Recipient {
    override var id: Int = 0
    open var url: String? = null
    open var label: String? = null
    open var thumbnail: String? = null
    open var mimeType: String? = null

    override val email: String?
        get() = label
    override val name: String?
        get() = mimeType
    override val avatarUrl: String?
        get() = url
    override val displayName: String?
        get() = thumbnail
}
