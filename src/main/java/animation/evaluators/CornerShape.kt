package animation.evaluators

/**
 * A sealed class representing a [WelneriaButton]'s background corner shape.
 */
sealed class CornerShape(@JvmField val radius: Int) {

    /**
     * Represents a rounded rectangle with a specified corner radius.
     *
     * @param radius The radius for the corners of the rectangle.
     */
    class RoundedShape(radius: Int) : CornerShape(radius)

    /**
     * Represents a circular shape, which is defined by its radius.
     *
     * @param radius The radius for the corners. Defaults to `Int.MAX_VALUE`.
     */
    class CircleShape(radius: Int = Int.MAX_VALUE) : CornerShape(radius)
}
