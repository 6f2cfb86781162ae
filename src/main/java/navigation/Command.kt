package navigation

/**
 * One navigation step a [Router] hands to its [CommandExecutor] (forward, replace, back, exit).
 */
interface Command
