package app.account

import app.course.progress.UnitData
import hm.j_2

/**
 * Callers pick through includeHidden whether hidden entries are requested; results come back as
 * UnitData.
 */
interface CourseFeed {
    fun getCourseList(includeHidden: Boolean): j_2<List<UnitData>>
}
