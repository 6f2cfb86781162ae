/*
 * Realm object holding nullable user fields, exposed through UserInfo under its own property
 * names. The token column holds text: setUserToken writes the toString() of an ItemKind, and
 * userTokenValue reads it back with ItemKind.valueOf.
 */
package app.persistence

import app.persistence.ItemKind
import app.persistence.UserInfo
import io.realm.RealmObject

open class UserRow(var userId: Int? = null, var userName: String? = null, var email: String? = null, var avatarUrl: String? = null, var firstName: String? = null, var lastName: String? = null, var phone: String? = null, var token: String? = null) :
    RealmObject(), UserInfo
{
    override val id: Int?
        get() = userId

    override val avatar: String?
        get() = avatarUrl

    override val name: String?
        get() = userName

    override val emailAddress: String?
        get() = email

    override val phoneNumber: String?
        get() = phone

    override val givenName: String?
        get() = firstName

    override val surname: String?
        get() = lastName

    override fun setUserToken(userToken: ItemKind?) {
        // A null argument stores the text "null" rather than clearing the column.
        token = userToken.toString()
    }

    // Missing or unrecognised stored values yield null
    override val userTokenValue: ItemKind?
        get() = try {
            token?.let { ItemKind.valueOf(it) }
        } catch (e: Throwable) {
            null
        }
}
