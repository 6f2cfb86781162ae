/*
 * Combines a nullable id and a refresh string into a Pair, id first.
 */
package domainuser

object PairIdAndRefresh :
    (Int?, String) -> Pair<Int?, String> {
    override fun invoke(id: Int?, refresh: String) =
        Pair(id, refresh)
}
