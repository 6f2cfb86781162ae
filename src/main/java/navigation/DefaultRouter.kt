/*
 * An open, concrete router that adds nothing to the base Router.
 */
package navigation

open class DefaultRouter : Router()
