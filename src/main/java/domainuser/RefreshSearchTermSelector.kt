/*
 * Drops the refresh signal and keeps the latest search term paired with it.
 */
package domainuser

import kotlin.jvm.internal.Lambda

internal object RefreshSearchTermSelector : Lambda<String>(2), (Unit, String) -> String {
    override fun invoke(_first: Unit, second: String): String {
        return second
    }
}
