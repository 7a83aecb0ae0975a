package unnamed

/**
 * The life cycle of a long-running task.
 */
enum class TaskState {
    Idle,
    Running,
    AwaitingTermination,
    Finished,
    Cancelled
}
