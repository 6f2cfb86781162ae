/*
 * Realm-stored score shown as a Slot, where index reads points, maxScore reads maxPoints and text
 * repeats label.
 */
package app.storage

import app.course2.Slot
import io.realm.RealmObject

open class Score : RealmObject, Slot {
	override var label: String? = null
	var points: Int? = null
	var maxPoints: Int? = null

	override val index: Int?
		get() = points

	override val maxScore: Int?
		get() = maxPoints

	val text: String?
		get() = label

	constructor()
}
