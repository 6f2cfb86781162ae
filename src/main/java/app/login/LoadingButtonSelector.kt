/*
 * Ignores its Unit input and returns the owner view model's isLoading value.
 */
package app.login

internal class LoadingButtonSelector(
    private val owner: LoginViewModel,
) : (Unit) -> Any {
    override fun invoke(u: Unit): Any {
        return owner.isLoading
    }
}
