package model

/**
 * One rendition of a video: the address it plays from, null when the server gave none.
 */
interface PelveToSource {
    val url: String?
}
