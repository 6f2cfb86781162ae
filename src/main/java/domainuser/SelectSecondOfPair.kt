/*
 * Ignores the boolean and returns the pair unchanged.
 */
package domainuser

object SelectSecondOfPair :
    (Boolean, Pair<Int?, String>) -> Pair<Int?, String> {
    override fun invoke(p1: Boolean, pair: Pair<Int?, String>) = pair
}
