package courses.unitlist

import app.progress.ItemState

/** Positions in a course's unit list. */
object UnitList {
    /** A unit row and where it stands in the list. */
    data class UnitAndIndex(val unit: ItemState, val index: Int)
}
