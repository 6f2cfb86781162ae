/*
 * Shows the received text as info, then updates the score with false.
 */
package app.test

class ShowSubmissionHandler(
  private val fragment: TestUnitFragment
) : (String) -> Unit {

  override operator fun invoke(it: String) {
    this.fragment.showInfoText(it)
    this.fragment.updateScore(false)
  }
}
