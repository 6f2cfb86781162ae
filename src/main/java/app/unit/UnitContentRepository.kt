/*
 * Declares a single lookup of unit content by content kind and optional course, unit, type, skin
 * and period.
 */
package app.unit

import app.course2.ContentKind
import app.course2.Period
import io.reactivex.rxjava3.core.Observable

interface UnitContentRepository {
    fun fetchUnitContent(
        contentKind: ContentKind,
        courseId: String?,
        unitId: String?,
        unitType: String?,
        skinName: String?,
        period: Period?): Observable<UnitContent>
}
