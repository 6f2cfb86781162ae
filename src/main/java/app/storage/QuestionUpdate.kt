/*
 * Realm-stored tree node holding an optional Question and a list of child QuestionUpdate rows,
 * with the children exposed as QuestionNode in a new list on each read.
 */
package app.storage

import app.course2.Answerable
import app.course2.QuestionNode
import io.realm.RealmList
import io.realm.RealmObject

open class QuestionUpdate : RealmObject, QuestionNode {
	override var id: Int = 0
	var option: Question? = null

	lateinit var updates: RealmList<QuestionUpdate>

	override val answers: Answerable?
		get() = option as? Answerable

	override val children: List<QuestionNode>
		get() = updates.map { it as QuestionNode }.toList()

	constructor() {
		updates = RealmList()
	}
}
