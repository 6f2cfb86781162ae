/*
 * Realm row for one caption entry, exposing Ranged: offset reads rank and code reads text, while
 * prefix and suffix read the language and source fields.
 */
package app.storage

import app.course2.Ranged
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Caption : RealmObject(), Ranged {

    override val offset: Int?
        get() = rank

    override val prefix: String?
        get() = language

    override val suffix: String?
        get() = source

    override val code: String?
        get() = text

    @Suppress("unused")
    var text: String? = null

    var rank: Int? = null

    // Kept in memory only, not stored by Realm.
    @Ignore
    var language: String? = null

    @Ignore
    var source: String? = null
}
