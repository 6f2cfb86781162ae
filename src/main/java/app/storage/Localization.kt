/*
 * Realm-stored text record exposed through Labeled, where each interface property returns one
 * stored field under a different name, so editing a field changes what its matching property
 * reports.
 */
package app.storage

import app.course2.Labeled
import io.realm.RealmObject

open class Localization : RealmObject, Labeled {
	override var id: String? = null
	var title: String? = null
	var subtitle: String? = null
	var body: String? = null
	var hint: String? = null
	var label: String? = null
	var footer: String? = null

	override val labelText: String?
		get() = hint

	override val displayName: String?
		get() = footer

	override val type: String?
		get() = label

	/**
	 * link returns the title field, not a separate URL field.
	 */
	override val link: String?
		get() = title

	override val summary: String?
		get() = body

	override val heading: String?
		get() = subtitle

	constructor()
}
