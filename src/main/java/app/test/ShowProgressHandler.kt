/*
 * Each signal puts the fragment's password area into its loading state.
 */
package app.test

class ShowProgressHandler(
	private val fragment: TestUnitFragment
) : (Unit) -> Unit {

	override operator fun invoke(it: Unit) {
		this.fragment.setPasswordLoading(true)
	}
}
