/*
 * On each refresh signal, runs the fragment's retry handling, which removes the try-again row.
 */
package domainuser

import kotlin.jvm.internal.Lambda

class RetryHandler(private val fragment: DomainUsersFragment) : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(last: Unit): Unit = fragment.onRetryClicked()
}
