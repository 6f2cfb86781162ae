package app.util3

/**
 * A unit download failed for [error].
 */
class ItemException(val error: ItemErrors) : Exception(error.name)
