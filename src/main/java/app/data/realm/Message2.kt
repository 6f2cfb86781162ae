package app.data.realm

import app.messages.RecipientInfo
import app.persistence.UserRow
import io.realm.RealmList
import io.realm.RealmObject
import model.ItemExtras

open class Message2 : RealmObject(), ItemExtras {

    private var ccRecipients: RealmList<UserRow> = RealmList()

    private var toRecipients: RealmList<UserRow> = RealmList()

    /**
     * Each call builds a new list. Every stored row is cast, so a row that is not a RecipientInfo
     * throws here.
     */
    override fun getAttachments(): List<RecipientInfo> {
        return ccRecipients.map { u -> u as RecipientInfo }.toMutableList()
    }

    override fun getLinks(): List<RecipientInfo> {
        return toRecipients.map { u -> u as RecipientInfo }.toMutableList()
    }

}
