package co

/**
 * A generic function with no parameters and a return value.
 *
 * This can represent anything callable (e.g. methods, lambdas, etc.)
 *
 * @param R the return type of the function
 */
interface a_2<out R> : Function<R> {
    /**
     * Invokes the function with no arguments and returns its result.
     */
    abstract fun b(): R
}
