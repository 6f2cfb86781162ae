/*
 * Holds the attached executor, if any, and the command batches waiting for one.
 */
package navigation

class CommandQueue {

    var executor: CommandExecutor? = null
    val pending = mutableListOf<Array<out Command>>()
}
