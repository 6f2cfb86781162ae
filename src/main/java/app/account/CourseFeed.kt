/*
 * Exposes one call that streams the course list, with a flag for including hidden entries.
 */
package app.account

import app.course.progress.UnitData
import io.reactivex.rxjava3.core.Observable

interface CourseFeed {
    fun getCourseList(includeHidden: Boolean): Observable<List<UnitData>>
}
