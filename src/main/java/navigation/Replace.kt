/*
 * A navigation command that carries an optional screen to replace with. It uses data-class
 * equality.
 */
package navigation

data class Replace(val screen: Resource?) : Command
