package app.listing

/**
 * Declaration order sets the ordinals, NAME 0 through CATEGORY 3.
 */
enum class SortField {
    NAME,
    DATE,
    STATUS,
    CATEGORY;

    companion object {
        /** The field with this ordinal (the server's default course sort); NAME when out of range. */
        fun from(ordinal: Int): SortField = values().getOrElse(ordinal) { NAME }
    }
}
