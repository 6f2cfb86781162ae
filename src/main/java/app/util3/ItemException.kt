package app.util3

/**
 * Thrown or emitted by a download task, carrying the reason.
 */
class ItemException(val error: ItemErrors) : Exception(error.name)
