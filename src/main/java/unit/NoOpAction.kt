/*
 * Zero-argument action whose invocation has no effect at all.
 */
package unit

internal object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
