/*
 * Clears the view model's router stack whenever back is pressed.
 */
package app.profile

class BackPressedHandler(
  private val viewModel: ProfileViewModel
) : (Unit) -> Unit {

  override operator fun invoke(it: Unit) {
    viewModel
      .router
      .clear()
  }
}
