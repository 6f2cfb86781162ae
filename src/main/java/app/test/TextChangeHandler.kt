/*
 * Writes the HTML-stripped text into the password field. Start enablement is then updated using
 * the original, unstripped string.
 */
package app.test

import text.toStrippedHtml

class TextChangeHandler(
  private val fragment: TestUnitFragment
) : (String) -> Unit {

  override operator fun invoke(s: String) {
    this.fragment.binding.passwordInput.setText(s.toStrippedHtml())
    this.fragment.updateStartEnabled(s)
  }
}
