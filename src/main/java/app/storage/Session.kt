/*
 * Realm-stored single session exposed as SessionSummary. Its id, name, description and position
 * are stored directly. Every other interface property returns one stored field under a different
 * name, and the author link is cast to Linkable, giving null if it is not one.
 */
package app.storage

import app.course2.Linkable
import app.course2.SessionMode
import app.course2.SessionSummary
import io.realm.RealmObject

open class Session : RealmObject, SessionSummary {
	override var id: Int = 0
	override var name: String? = null
	override var description: String? = null
	override var position: Int? = null

	var summary: String? = null
	var minCount: Int? = null
	var limit: Int? = null
	var attempts: Int? = null
	var passingScore: Int? = null
	var points: Int? = null
	var durationMinutes: Int? = null
	var startDate: String? = null
	var createdAt: Long? = null
	var version: Long? = null
	var type: String? = null
	var author: Author2? = null
	var notes: String? = null
	var reference: String? = null
	var link2: String? = null
	var embedUrl: String? = null
	var published: Boolean? = null

	override val link: Linkable?
		get() = author as? Linkable

	override val venue: String?
		get() = embedUrl

	/**
	 * maxAttendees reads attempts, and attendees below reads points.
	 */
	override val maxAttendees: Int?
		get() = attempts

	override val attendees: Int?
		get() = points

	override val url: String?
		get() = link2

	/**
	 * level is the durationMinutes value, while duration below reads passingScore.
	 */
	override val level: Int?
		get() = durationMinutes

	override val timezone: String?
		get() = reference

	// The mode is stored by constant name; missing or unknown names give null.
	override val mode: SessionMode?
		get() = try {
			SessionMode.valueOf(type ?: "")
		} catch (e: Throwable) {
			null
		}

	override val slug: String?
		get() = startDate

	override val capacity: Int?
		get() = minCount

	/**
	 * startTime comes from version, and sortKey below comes from createdAt.
	 */
	override val startTime: Long?
		get() = version

	override val count: Int?
		get() = limit

	override val duration: Int?
		get() = passingScore

	override val sortKey: Long?
		get() = createdAt

	override val code: String?
		get() = notes

	override val location: String?
		get() = summary

	/**
	 * isOnline mirrors published and is null when that was never set.
	 */
	override val isOnline: Boolean?
		get() = published

	constructor()
}
