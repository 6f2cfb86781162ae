/*
 * Realm object holding two lists of user rows, exposed as read-only recipient lists.
 */
package app.data.realm

import app.messages.Recipient as RecipientInfo
import app.persistence.UserRow
import io.realm.RealmList
import io.realm.RealmObject
import model.ItemExtras

open class Message2 : RealmObject(), ItemExtras {

    private var ccRecipients: RealmList<UserRow> = RealmList()

    private var toRecipients: RealmList<UserRow> = RealmList()

    /**
     * Each read builds a new list by casting every UserRow to RecipientInfo; a row that does not
     * implement it throws ClassCastException.
     */
    override val attachments: List<RecipientInfo>
        get() = ccRecipients.map { u -> u as RecipientInfo }.toMutableList()

    override val links: List<RecipientInfo>
        get() = toRecipients.map { u -> u as RecipientInfo }.toMutableList()

}
