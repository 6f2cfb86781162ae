package app.picker

/**
 * A view's place inside the activity's content view, where a picker is laid out.
 */
class AnchorPosition(val start: Int, val top: Int, val width: Int)
