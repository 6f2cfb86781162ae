package co

/**
 * A generic function with three parameters and a return value.
 *
 * This can represent anything callable (e.g. methods, lambdas, etc.)
 *
 * @param P1 the type of the first parameter
 * @param P2 the type of the second parameter
 * @param P3 the type of the third parameter
 * @param R the return type of the function
 */
interface q_2<in P1, in P2, in P3, out R> : Function<R> {
    /**
     * Invokes the function with all three arguments in declared order and returns its result.
     */
    abstract fun h(p1: P1, p2: P2, p3: P3): R
}
