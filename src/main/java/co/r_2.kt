package co

/**
 * A generic function with four parameters and a return value.
 *
 * This can represent anything callable (e.g. methods, lambdas, etc.)
 *
 * @param P1 the type of the first parameter
 * @param P2 the type of the second parameter
 * @param P3 the type of the third parameter
 * @param P4 the type of the fourth parameter
 * @param R the return type of the function
 */
interface r_2<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * Invokes the function with all four arguments in declared order. Parameters are contravariant
     * and the result is covariant.
     */
    abstract fun i(p1: P1, p2: P2, p3: P3, p4: P4): R
}
