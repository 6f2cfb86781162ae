/*
 * On each pop-up event, shows the pop-up web view and hides the host one, and swallows any error.
 */
package app.scorm.unit

internal class SecondaryWebViewHandler(private val fragment: UnitEmptyFragment) : Function1<Unit, Unit> {
  override fun invoke(unit: Unit) {
    try {
      fragment.showSecondaryWebView(false)
    } catch (e: Throwable) {
      // Errors are ignored.
    }
  }
}
