package app.storage

import app.course2.ScoreCounts
import io.realm.RealmObject

open class Duration : RealmObject, ScoreCounts {
	var minutes: Int? = null
	var hours: Int? = null
	var days: Int? = null

	/**
	 * The counts come from time-named fields: correct from hours, wrong from minutes and skipped
	 * from days.
	 */
	override val correctCount: Int?
		get() = hours

	override val wrongCount: Int?
		get() = minutes

	override val skippedCount: Int?
		get() = days

	constructor()
}
