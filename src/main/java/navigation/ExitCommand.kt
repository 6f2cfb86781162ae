/*
 * A navigation command without data. It keeps identity equality, so no two instances compare
 * equal.
 */
package navigation

class ExitCommand : Command
