/*
 * Callback without arguments whose invocation has no effect.
 */
package app.scorm.unit

internal class NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
