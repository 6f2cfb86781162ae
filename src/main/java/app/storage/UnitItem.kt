/*
 * Realm-stored pairing of a Unit and its StatusInfo, exposed as an AssignmentLink whose assignment
 * and result are those objects when they implement the interfaces, otherwise null.
 */
package app.storage

import app.course2.Assignment
import app.course2.AssignmentLink
import app.course2.Stateful
import io.realm.RealmObject

open class UnitItem : RealmObject, AssignmentLink {
	var quiz: StatusInfo? = null
	var lesson: Unit? = null

	override val result: Stateful?
		get() = quiz as? Stateful

	override val assignment: Assignment?
		get() = lesson as? Assignment

	constructor()
}
