package animation.evaluators

/**
 * A side of a button's padding; LEFT and RIGHT stand for start and end.
 */
enum class Side {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
