package co

/**
 * A generic function with one parameter and a return value.
 *
 * This can represent anything callable (e.g. methods, lambdas, etc.)
 *
 * @param P1 the type of the parameter
 * @param R the return type of the function
 */
interface l_2<in P1, out R> : Function<R> {
    /**
     * Invokes the function with its single argument and returns the result.
     */
    abstract fun c(p: P1): R
}
