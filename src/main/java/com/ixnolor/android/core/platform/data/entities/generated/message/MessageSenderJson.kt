/*
 * Holds a message sender and exposes it as Recipient, with each interface property read from a
 * differently named field: avatarUrl from nameFormatted, email from firstName, displayName from
 * lastName and name from avatar.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import app.messages.Recipient
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageSenderJson : Recipient {

    override var id: Int = 0

    var nameFormatted: String? = null

    override val avatarUrl: String?
        get() = nameFormatted;

    var firstName: String? = null

    override val email: String?
        get() = firstName;

    var lastName: String? = null

    override val displayName: String?
        get() = lastName;

    var avatar: String? = null

    override val name: String?
        get() = avatar
}
