/*
 * Carries out one batch of navigation commands in a single call.
 */
package navigation

interface CommandExecutor {

    fun execute(commands: Array<out Command>)
}
