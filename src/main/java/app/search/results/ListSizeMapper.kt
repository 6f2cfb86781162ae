package app.search.results

/**
 * Maps a result list to its size.
 */
object ListSizeMapper : (List<Any?>) -> Int {

    /**
     * An empty list maps to 0, and null entries still count.
     */
    override fun invoke(list: List<Any?>): Int {
        return list.size
    }
}
