/*
 * Realm-stored trio of nullable integers presented as ScoreCounts: correctCount reads hours,
 * wrongCount reads minutes and skippedCount reads days.
 */
package app.storage

import app.course2.ScoreCounts
import io.realm.RealmObject

open class Duration : RealmObject, ScoreCounts {
	var minutes: Int? = null
	var hours: Int? = null
	var days: Int? = null

	/**
	 * Any count is null when its field was never set, since no default of zero is applied.
	 */
	override val correctCount: Int?
		get() = hours

	override val wrongCount: Int?
		get() = minutes

	override val skippedCount: Int?
		get() = days

	constructor()

	// The accessors its generated proxy (ScoreDbRealmProxy) reads and writes through its row.
	open fun `realmGet$minutes`(): Int? = minutes
	open fun `realmGet$hours`(): Int? = hours
	open fun `realmGet$days`(): Int? = days
	open fun `realmSet$minutes`(value: Int?) { minutes = value }
	open fun `realmSet$hours`(value: Int?) { hours = value }
	open fun `realmSet$days`(value: Int?) { days = value }
}
