package app.events

import app.progress.ItemState

/**
 * A tap (or long press) on a row of a course's unit list: the row's unit and its position.
 */
class UnitEvent(val unit: ItemState, val position: Int)
