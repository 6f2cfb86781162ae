/*
 * Realm-stored details of a unit, exposed as AssignmentDetails. It links one Unit and one
 * StatusInfo, and its interface properties read or write plain fields under other names. title,
 * note and subtitle write through to coverUrl, subtitle2 and name.
 */
package app.storage

import app.course2.Assignment
import app.course2.AssignmentDetails
import app.course2.Stateful
import io.realm.RealmObject

open class UnitDetails : RealmObject, AssignmentDetails {
	var code2: String? = null
	var shortTitle: String? = null
	var name: String? = null
	var subtitle2: String? = null
	var order: Int? = null
	var icon2: String? = null
	var coverUrl: String? = null
	var locked: Boolean? = null
	var path: String? = null
	var quiz: StatusInfo? = null

	/** The unit's assignment, stored as a Unit; any other Assignment cannot be stored and throws ClassCastException. */
	var unit: Unit? = null

	override var assignment: Assignment?
		get() = unit
		set(value) {
			unit = value as Unit?
		}

	/**
	 * Reads quiz when it is Stateful, otherwise null.
	 */
	var result: Stateful?
		get() = quiz as? Stateful
		set(value) {
			// Null clears quiz, and a non-null value that is not a StatusInfo throws
			// ClassCastException.
			quiz = value as StatusInfo?
		}

	override val attempts: Int?
		get() = order

	override val reference: String?
		get() = path

	override val color: String?
		get() = icon2

	override val code: String?
		get() = shortTitle

	/**
	 * isActive returns the locked field unchanged, so true here means locked is true.
	 */
	override val isActive: Boolean?
		get() = locked

	/**
	 * icon reads code2, while code above reads shortTitle.
	 */
	override val icon: String?
		get() = code2

	override var title: String?
		get() = coverUrl
		set(value) {
			coverUrl = value
		}

	override var note: String?
		get() = subtitle2
		set(value) {
			subtitle2 = value
		}

	override var subtitle: String?
		get() = name
		set(value) {
			name = value
		}

	constructor()
}
