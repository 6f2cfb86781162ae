/*
 * Returns true only when the first flag is false and the second is true.
 */
package domainuser

object FalseThenTrueCombiner :
    (Boolean, Boolean) -> Boolean {
    override fun invoke(t1: Boolean, t2: Boolean) =
        !t1 && t2
}
