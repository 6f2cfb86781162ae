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
        /**
         * The field with the given ordinal; NAME for an unknown one.
         */
        fun from(ordinal: Int): SortField = entries.getOrElse(ordinal) { NAME }
    }
}
