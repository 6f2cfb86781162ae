/*
 * Realm row exposing Assignment. Its text properties read slug, titleText, summaryText and
 * description, order reads position, and the two list properties build new lists from the stored
 * RealmLists.
 */
package app.storage

import app.course2.Assignment
import app.course2.Labeled
import app.course2.Option
import io.realm.RealmList
import io.realm.RealmObject

open class Unit : RealmObject(), Assignment {

    override val summary: String?
        get() = slug

    override val title: String?
        get() = titleText

    override val order: Int?
        get() = position

    /**
     * Casts each Choice to Option into a new list. A failed cast throws ClassCastException.
     */
    override val options: List<Option>
        get() = objectives.map { it as Option }.toList()

    override val subtitle: String?
        get() = summaryText

    /**
     * Casts each Localization to Labeled into a new list; a failed cast throws ClassCastException.
     */
    override val labels: List<Labeled>
        get() = interactions.map { it as Labeled }.toList()

    override val note: String?
        get() = description

    var slug: String? = null

    var titleText: String? = null

    var summaryText: String? = null

    var description: String? = null

    var position: Int? = null

    var objectives: RealmList<Choice> = RealmList()

    var interactions: RealmList<Localization> = RealmList()
}
