/*
 * A negative index counts as missing: it reports unit_not_found, calls navigate and returns false.
 */
package unit

internal class UnitFoundCheck(private val presenter: SingleUnitViewModel) : (Int) -> Boolean {
    override fun invoke(it: Int): Boolean {
        if (it < 0) {
            presenter.errors.accept(Throwable("unit_not_found"))
            presenter.router.navigate()
            return false
        }
        return true
    }
}
