/*
 * Realm-stored scheduled event that holds a list of Session rows and is exposed as ScheduledEvent.
 * Interface properties forward to stored fields under other names, and settings, count and
 * position also write back through them. The author and options are reached through safe casts,
 * and the mode is parsed from its stored name.
 */
package app.storage

import app.course2.Linkable
import app.course2.ScheduledEvent
import app.course2.SessionMode
import app.course2.SessionSummary
import app.course2.TimedAccess
import io.realm.RealmList
import io.realm.RealmObject

open class Multisession : RealmObject, ScheduledEvent {
	override var id: Int = 0
	override var name: String? = null
	var summary: String? = null
	var options: SessionOptions? = null
	var startDate: String? = null
	var startTime: Long? = null
	var maxCount: Int? = null
	var quota: Int? = null
	var slots: Int? = null
	override var description: String? = null
	var kind: String? = null
	var notes: String? = null
	var author: Author2? = null

	/**
	 * The constructor creates this list empty, so children can be read on a new object.
	 */
	lateinit var sessions: RealmList<Session>

	override val code: String?
		get() = notes

	override val link: Linkable?
		get() = author as? Linkable

	override val capacity: Int?
		get() = quota

	override var settings: TimedAccess?
		get() = options as? TimedAccess
		set(value) {
			// A value that is not SessionOptions is stored as null, which clears the options.
			options = value as? SessionOptions
		}

	override var count: Int?
		get() = maxCount
		set(value) {
			maxCount = value
		}

	override var position: Int?
		get() = slots
		set(value) {
			slots = value
		}

	/**
	 * A new list is built on each read, so changes to the returned list do not reach sessions.
	 */
	override val children: List<SessionSummary>
		get() = sessions.map { it as SessionSummary }.toList()

	override val location: String?
		get() = summary

	// The mode is stored by constant name; missing or unknown names give null.
	override val mode: SessionMode?
		get() = try {
			SessionMode.valueOf(kind ?: "")
		} catch (e: Throwable) {
			null
		}

	override val slug: String?
		get() = startDate

	override val sortKey: Long?
		get() = startTime

	constructor() {
		sessions = RealmList()
	}
}
