/*
 * An action taking no arguments whose invocation does nothing.
 */
package app.test2

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
