package app.task

/**
 * How a [TaskViewModel.Task] runs an input that arrives while earlier ones still run: MERGE runs
 * them side by side, SWITCH drops the earlier ones.
 */
enum class TaskMode {
    MERGE,
    SWITCH
}
