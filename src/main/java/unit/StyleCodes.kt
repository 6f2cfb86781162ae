package unit

/**
 * The unit action button's tint.
 */
enum class StyleCodes {
    green,
    red
}
