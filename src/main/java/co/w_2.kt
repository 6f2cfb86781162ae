package co

/**
 * A generic function with nine parameters and a return value.
 *
 * This can represent anything callable (e.g. methods, lambdas, etc.)
 *
 * @param P1 the type of the first parameter
 * @param P2 the type of the second parameter
 * @param P3 the type of the third parameter
 * @param P4 the type of the fourth parameter
 * @param P5 the type of the fifth parameter
 * @param P6 the type of the sixth parameter
 * @param P7 the type of the seventh parameter
 * @param P8 the type of the eighth parameter
 * @param P9 the type of the ninth parameter
 * @param R the return type of the function
 */
interface w_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7,
        in P8, in P9, out R> : Function<R> {
    /**
     * Invokes the function with all nine arguments in declared order. Parameters are contravariant
     * and the result is covariant, so an implementation accepting wider types can stand in for a
     * narrower one.
     */
    abstract fun m(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5,
                   p6: P6, p7: P7, p8: P8, p9: P9): R
}
