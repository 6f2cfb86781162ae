package navigation

abstract class Router {

    val resultRegistry = ResultRegistry()
    val queue = CommandQueue()

    /**
     * Commands go straight to an attached executor; otherwise each batch waits in pending.
     */
    fun execute(vararg commands: Command) {
        val queue = this.queue
        val executor = queue.executor
        if (executor != null) {
            executor.execute(commands)
        } else {
            // No executor attached yet: keep the commands for later
            queue.pending.add(commands)
        }
    }

    /**
     * Closes the pop-up screen on top.
     */
    fun closePopupScreen() {
        execute(ExitCommand())
    }
}
