package app.unit

// UnitType reflects the information that comes alongside the intended url content
enum class UnitType {
    /**
     * The only constant; a document unit that cannot be shown on Android.
     */
    DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID
}
