package app.fileviewer

/**
 * A file the viewer opens: where it is and the name it is shown and saved under.
 */
data class FileSource(val url: String, val name: String) {

    companion object {
        /**
         * Null when there is no address to open, so callers show nothing rather than an empty
         * viewer.
         */
        @JvmStatic
        fun from(url: String?, name: String?): FileSource? =
            if (url.isNullOrBlank()) null else FileSource(url, name ?: "")
    }
}
