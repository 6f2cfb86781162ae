/*
 * A shared function object mapping any list to its element count.
 */
package search

object ListSizeMapper : (List<*>) -> Int {
    override fun invoke(list: List<*>) = list.size
}
