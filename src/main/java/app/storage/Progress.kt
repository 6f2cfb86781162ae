/*
 * Realm-stored progress record shown as Titled: title reads status, position reads completedCount
 * and timestamp reads updatedAt.
 */
package app.storage

import app.course2.Titled
import io.realm.RealmObject

open class Progress : RealmObject, Titled {
	var completedCount: Int? = null
	var status: String? = null
	var updatedAt: Long? = null

	override val title: String?
		get() = status

	override val position: Int?
		get() = completedCount

	override val timestamp: Long?
		get() = updatedAt

	constructor()
}
