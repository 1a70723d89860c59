/*
 * Task.trySetError creates one while a stored error is still unread, and Task.getError calls clear
 * to drop the task so finalize reports nothing. Otherwise finalize wraps the error in an
 * UnobservedTaskException for the handler.
 */
package app.task;

import bolts.UnobservedTaskException;

// Passes a task's unread error to the unobserved exception handler when this object is collected.
class UnobservedErrorNotifier {
    private Task<?> task;

    public UnobservedErrorNotifier(Task<?> task) {
        this.task = task;
    }

    public void clear() {
        this.task = null;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Task<?> task = this.task;
            if (task != null) {
                Task.UnobservedExceptionHandler unobservedExceptionHandler = Task.getUnobservedExceptionHandler();
                if (unobservedExceptionHandler != null) {
                    unobservedExceptionHandler.unobservedException(task, new UnobservedTaskException(task.getError()));
                }
            }
        } finally {
            // super.finalize still runs if the handler throws.
            super.finalize();
        }
    }
}
