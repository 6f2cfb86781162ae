package app.viewer

/**
 * Kind of file, told from the extension of its address; it picks the viewer that opens it.
 */
enum class SourceType {
    VIDEO,
    AUDIO,
    PDF,
    IMAGE,

    /** Office documents, shown through a converting web viewer. */
    ENCODED,
    UNKNOWN
}
