/*
 * Realm-stored wrapper around one UnitDetails, exposed as Detailed, where details returns that
 * record or null.
 */
package app.storage

import app.course2.AssignmentDetails
import app.course2.Detailed
import io.realm.RealmObject

open class UnitSection : RealmObject, Detailed {
	var details2: UnitDetails? = null

	override val details: AssignmentDetails?
		get() = details2 as? AssignmentDetails

	constructor()
}
