/*
 * Persists points, level, rank, streak and badges in Realm and exposes them through PagedResult:
 * streak as total, points as page, rank as page size, level as total pages.
 */
package app.gamification.model

import app.model2.PagedResult
import app.model2.Person
import io.realm.RealmList
import io.realm.RealmObject

open class GamificationProgress : RealmObject(), PagedResult {
    var points: Int? = null
    var level: Int? = null
    var rank: Int? = null
    var streak: Int? = null
    var badges: RealmList<GamificationBadge> = RealmList()

    /**
     * map builds a new list, so changing the result leaves the RealmList untouched.
     */
    override fun getItems(): List<Person> = badges.map { it as Person }.toList()
    override fun getTotal(): Int? = streak
    override fun getPage(): Int? = points
    override fun getPageSize(): Int? = rank
    override fun getTotalPages(): Int? = level
}
