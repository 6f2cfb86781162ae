/*
 * Realm-stored choice exposed as an Option; name reads text, and counts is the duration when it is
 * also ScoreCounts, otherwise null.
 */
package app.storage

import app.course2.Option
import app.course2.ScoreCounts
import io.realm.RealmObject

open class Choice : RealmObject, Option {
	override var id: String? = null
	var text: String? = null
	var duration: Duration? = null

	override val name: String?
		get() = text

	override val counts: ScoreCounts?
		get() = duration as? ScoreCounts

	constructor()
}
