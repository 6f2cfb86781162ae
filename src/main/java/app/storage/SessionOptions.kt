/*
 * Realm-stored timing options exposed as TimedAccess; deadline and isEnabled read and write
 * timeLimit and enabled.
 */
package app.storage

import app.course2.TimedAccess
import io.realm.RealmObject

open class SessionOptions : RealmObject, TimedAccess {
	/**
	 * Renames the JVM setter so it does not clash with setEnabled, which isEnabled also generates.
	 */
	@set:JvmName("setEnabledValue")
	var enabled: Boolean? = null
	var timeLimit: Long? = null

	override var deadline: Long?
		get() = timeLimit
		set(value) {
			timeLimit = value
		}

	override var isEnabled: Boolean?
		get() = enabled
		set(value) {
			enabled = value
		}

	constructor()
}
