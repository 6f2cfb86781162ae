/*
 * Realm-stored group of Multisession rows plus optional Progress, exposed as a CourseGroup whose
 * courses are copied into a new list on each read.
 */
package app.storage

import app.course2.CourseGroup
import app.course2.ScheduledEvent
import app.course2.Titled
import io.realm.RealmList
import io.realm.RealmObject

open class MultisessionUnit : RealmObject, CourseGroup {
	lateinit var multisessions: RealmList<Multisession>
	var progress: Progress? = null

	override val meta: Titled?
		get() = progress as? Titled

	override val courses: List<ScheduledEvent>
		get() = multisessions.map { it as ScheduledEvent }.toList()

	constructor() {
		multisessions = RealmList()
	}
}
