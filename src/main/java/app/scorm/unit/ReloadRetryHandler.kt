/*
 * Restarts the fragment's session on each reload request and discards any error it throws.
 */
package app.scorm.unit

internal class ReloadRetryHandler(private val fragment: UnitEmptyFragment) : Function1<Unit, Unit> {
  override fun invoke(unit: Unit) {
    try {
      fragment.beginSession()
    } catch (e: Throwable) {
      // Errors are ignored.
    }
  }
}
