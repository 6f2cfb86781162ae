package app.viewer

/**
 * The kind of file a uri points at, read from its extension.
 */
enum class SourceType {
    VIDEO,
    AUDIO,
    PDF,
    IMAGE,

    /** Office documents (doc, xls, ppt and their x forms). */
    ENCODED,
    UNKNOWN
}
