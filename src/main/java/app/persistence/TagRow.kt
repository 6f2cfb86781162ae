/*
 * Stores six string lists as a Realm object and exposes them through MessageThread, with each
 * getter returning a fresh de-duplicated copy in first-seen order. The mapping does not follow the
 * names: groups feed groupList, roles feed groupNames, names feed roleList and ids feed roleNames.
 */
package app.persistence

import app.recipients.MessageThread
import io.realm.RealmList
import io.realm.RealmObject

open class TagRow(var ids: RealmList<String> = RealmList(), var names: RealmList<String> = RealmList(), var emails: RealmList<String> = RealmList(), var groups: RealmList<String> = RealmList(), var roles: RealmList<String> = RealmList(), var labels: RealmList<String> = RealmList()) :
    RealmObject(), MessageThread
{
    override val groupList: List<String>
        get() = this.groups.map { it as String }.distinct()
    override val groupNames: List<String>
        get() = this.roles.map { it as String }.distinct()
    override val emailList: List<String>
        get() = this.emails.map { it as String }.distinct()
    override val roleList: List<String>
        get() = this.names.map { it as String }.distinct()
    override val labelList: List<String>
        get() = this.labels.map { it as String }.distinct()
    override val roleNames: List<String>
        get() = this.ids.map { it as String }.distinct()
}
