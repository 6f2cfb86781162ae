package screens

import courses.unitlist.CourseUnitViewModel
import courses.unitlist.UnitList

/**
 * The screen holding a course's unit list (CourseUnitListFragment, its child): it loads the units,
 * hands them to the list under a request key and opens the unit the list picks.
 */
interface UnitListHost {
    var hasDownloads: Boolean

    fun onBackPressed(): Boolean

    fun setResultListener(requestKey: String, listener: (CourseUnitViewModel.UnitListResult) -> Unit)

    /** Loads the units again ([refresh]: from the server) and hands them to the list. */
    fun loadUnits(refresh: Boolean)

    /** Opens [unit] in the player once its access is granted. */
    fun openUnit(unit: UnitList.UnitAndIndex)

    /** Downloads all of the course's units. */
    fun downloadAll()

    /** Removes the downloaded content of [unit]. */
    fun clearUnit(unit: UnitList.UnitAndIndex)
}
