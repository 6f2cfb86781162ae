/*
 * Realm-stored author record that serves as Linkable, reading url from role, path from bio and tag
 * from email.
 */
package app.storage

import app.course2.Linkable
import io.realm.RealmObject

open class Author2 : RealmObject, Linkable {
	override var id: Int = 0
	override var name: String? = null
	var email: String? = null
	var role: String? = null
	var bio: String? = null

	override val url: String?
		get() = role

	override val path: String?
		get() = bio

	override val tag: String?
		get() = email

	constructor()
}
