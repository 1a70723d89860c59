package app.task;

/**
 * Work that runs once a task has completed and produces the result of the task that follows it.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
