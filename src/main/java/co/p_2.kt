package co

/**
 * A generic function with two parameters and a return value.
 *
 * This can represent anything callable (e.g. methods, lambdas, etc.)
 *
 * @param P1 the type of the first parameter
 * @param P2 the type of the second parameter
 * @param R the return type of the function
 */
interface p_2<in P1, in P2, out R> : Function<R> {
    /**
     * Invokes the function with both arguments in declared order, returning its result.
     */
    abstract fun l(p1: P1, p2: P2): R
}
