package app.listeners

/**
 * Kinds of rows in an endless list. The ordinal is the view type, so it maps back with values().
 */
enum class AdapterIds {
    /** A row of data. */
    ITEM,

    /** A row of data that starts a new section. */
    ITEM_SEPARATOR,

    /** The row that offers to load again after a failed page. */
    ITEM_TRY_AGAIN,

    /** The row shown while the next page loads. */
    ITEM_LOADER
}
