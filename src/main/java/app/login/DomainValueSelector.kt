/*
 * Returns the domain value unchanged; the Boolean flag is not used.
 */
package app.login

object DomainValueSelector : (Boolean, String) -> String {

    override fun invoke(noduplicate: Boolean, domainValue: String): String = domainValue
}
