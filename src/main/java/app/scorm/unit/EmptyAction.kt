/*
 * Callback without arguments that does nothing when invoked.
 */
package app.scorm.unit

internal class EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
