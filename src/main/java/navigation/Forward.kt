/*
 * A navigation command that moves forward to a screen. It is equal to another when their screens
 * are equal.
 */
package navigation

data class Forward(val screen: Resource) : Command
