/*
 * Persists a badge in Realm and exposes it as a Person: image URL as avatar, description as
 * display name, subtitle and code as first and last name, category as email, title as phone.
 */
package app.gamification.model

import app.model2.Person
import io.realm.RealmObject

open class GamificationBadge : RealmObject(), Person {
    var imageUrl: String? = null
    var description: String? = null
    var title: String? = null
    var subtitle: String? = null
    var code: String? = null
    var category: String? = null

    override fun getFirstName(): String? = subtitle
    override fun getLastName(): String? = code
    override fun getEmail(): String? = category
    override fun getPhone(): String? = title
    override fun getAvatarUrl(): String? = imageUrl
    override fun getDisplayName(): String? = description
}
