/*
 * One-shot result holder: a task completes once with a value, an error or a cancellation, and
 * every later trySet call returns false. Continuations added before completion are queued under
 * lock and run by runContinuations; those added afterwards are scheduled at once on their
 * executor. callAsync and runContinuation run work on an executor and complete a
 * TaskCompletionSource's task from its return value or exception. An error that no code reads
 * through getError gets an UnobservedErrorNotifier, which reports it to the global handler.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import bolts.CancellationToken;
import bolts.ExecutorException;
import bolts.UnobservedTaskException;

public class Task<TResult> {
    public static final ExecutorService EXECUTOR;
    private static final Executor IMMEDIATE_EXECUTOR;
    public static final Executor UI_EXECUTOR;
    /**
     * Shared tasks that are already complete; forResult returns NULL_RESULT, TRUE_RESULT and
     * FALSE_RESULT instead of building new tasks.
     */
    private static Task<?> CANCELLED_RESULT = new Task<>(true);
    private static Task<?> NULL_RESULT = new Task<>((Object) null);
    private static Task<Boolean> TRUE_RESULT = new Task<>(Boolean.TRUE);
    private static Task<Boolean> FALSE_RESULT = new Task<>(Boolean.FALSE);
    /**
     * Read by trySetError and by the notifier; volatile, so reads on any thread see the latest
     * value.
     */
    private static volatile UnobservedExceptionHandler unobservedExceptionHandler = null;
    private boolean completed;
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();
    /**
     * Set false when an error is stored and true by getError; trySetError checks it after the
     * continuations run.
     */
    private boolean errorObserved;
    private Exception error = null;
    private TResult result = null;
    private final Object lock = new Object();
    private boolean cancelled = false;
    private UnobservedErrorNotifier unobservedNotifier = null;

    static {
        // Static initializers run in textual order, so the cached tasks above are built before
        // this block assigns the executors; building them uses no executor.
        ExecutorService backgroundExecutor = TaskExecutors.getBackgroundExecutor();
        EXECUTOR = backgroundExecutor;
        IMMEDIATE_EXECUTOR = TaskExecutors.getImmediateExecutor();
        UI_EXECUTOR = PlatformExecutors.getUiExecutor();
    }

    Task() {
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable, final Executor executor) {
        return callAsync(callable, executor, null);
    }

    /**
     * A CancellationException from the callable cancels the task, and any other exception faults
     * it. If execute itself throws, the error is wrapped in ExecutorException.
     */
    public static <TResult> Task<TResult> callAsync(final Callable<TResult> callable, final Executor executor, final CancellationToken cancellationToken) {
        // If the executor runs the Runnable inline, the returned task is already complete.
        final TaskCompletionSource completionSource = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        completionSource.trySetResult(callable.call());
                    } catch (CancellationException unused) {
                        completionSource.trySetCancelled();
                    } catch (Exception e) {
                        completionSource.trySetError(e);
                    }
                }
            });
        } catch (Exception e) {
            completionSource.trySetError(new ExecutorException(e));
        }
        return completionSource.getTask();
    }

    /**
     * Completes completionSource from the continuation's outcome on executor, using the same rules
     * as callAsync: CancellationException cancels, other exceptions fault, a failing execute
     * stores an ExecutorException.
     */
    private static <TContinuationResult, TResult> void runContinuation(final TaskCompletionSource<TContinuationResult> completionSource, final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task, Executor executor, final CancellationToken cancellationToken) {
        try {
            executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        completionSource.trySetResult(continuation.then(task));
                    } catch (CancellationException unused) {
                        completionSource.trySetCancelled();
                    } catch (Exception e) {
                        completionSource.trySetError(e);
                    }
                }
            });
        } catch (Exception e) {
            completionSource.trySetError(new ExecutorException(e));
        }
    }

    public static <TResult> Task<TResult> forError(Exception exc) {
        TaskCompletionSource completionSource = new TaskCompletionSource();
        completionSource.trySetError(exc);
        return completionSource.getTask();
    }

    /**
     * Example: forResult(true) called twice returns the same TRUE_RESULT instance, while
     * forResult("a") builds a new task on each call.
     */
    public static <TResult> Task<TResult> forResult(TResult tresult) {
        if (tresult == null) {
            return (Task<TResult>) NULL_RESULT;
        }
        if (tresult instanceof Boolean) {
            return ((Boolean) tresult).booleanValue() ? (Task<TResult>) TRUE_RESULT : (Task<TResult>) FALSE_RESULT;
        }
        TaskCompletionSource completionSource = new TaskCompletionSource();
        completionSource.trySetResult(tresult);
        return completionSource.getTask();
    }

    public static UnobservedExceptionHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    /**
     * Runs while holding lock. Continuations queued by continueWithExecutor only hand
     * runContinuation to their executor, so with the immediate executor the continuation body
     * usually runs here on the completing thread. An exception thrown by a continuation leaves
     * this method and skips the rest. Nulling the list is safe because continueWithExecutor adds
     * only while the task is incomplete.
     */
    private void runContinuations() {
        synchronized (this.lock) {
            for (Continuation<TResult, Void> continuation : this.continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.continuations = null;
        }
    }

    /**
     * Runs the continuation on the depth-limited immediate executor: on the completing thread, or
     * on the caller's thread if the task is already complete.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        return continueWithExecutor(continuation, IMMEDIATE_EXECUTOR, null);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithExecutor(final Continuation<TResult, TContinuationResult> continuation, final Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource<TContinuationResult> completionSource = new TaskCompletionSource<>();
        boolean isCompleted;
        // Checking completion and queueing under one lock hold means a task completing at the same
        // time can neither miss this continuation nor run it twice.
        synchronized (this.lock) {
            isCompleted = isCompleted();
            if (!isCompleted) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override // app.task.Continuation
                    public Void then(Task<TResult> task) {
                        Task.runContinuation(completionSource, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }
        // The task is already complete, so the continuation is scheduled now, outside the lock.
        if (isCompleted) {
            runContinuation(completionSource, continuation, this, executor, cancellationToken);
        }
        return completionSource.getTask();
    }

    /**
     * Reading the error marks it observed and detaches the notifier, so no unobserved report is
     * made for this task afterwards.
     */
    public Exception getError() {
        Exception exc;
        synchronized (this.lock) {
            if (this.error != null) {
                this.errorObserved = true;
                UnobservedErrorNotifier unobservedErrorNotifier = this.unobservedNotifier;
                if (unobservedErrorNotifier != null) {
                    unobservedErrorNotifier.clear();
                    this.unobservedNotifier = null;
                }
            }
            exc = this.error;
        }
        return exc;
    }

    public TResult getResult() {
        TResult tresult;
        synchronized (this.lock) {
            tresult = this.result;
        }
        return tresult;
    }

    public boolean isCancelled() {
        boolean z;
        synchronized (this.lock) {
            z = this.cancelled;
        }
        return z;
    }

    public boolean isCompleted() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed;
        }
        return z;
    }

    /**
     * Goes through getError, so checking isFaulted also counts as observing the error.
     */
    public boolean isFaulted() {
        boolean z;
        synchronized (this.lock) {
            z = getError() != null;
        }
        return z;
    }

    boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            // Wakes any threads waiting on lock before the continuations run.
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    boolean trySetError(Exception exc) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.error = exc;
            this.errorObserved = false;
            this.lock.notifyAll();
            // Example: a continueWith continuation that calls getError runs inline here and sets
            // errorObserved, so no notifier is made. One on a pool executor runs later, so a
            // notifier is made and its later getError clears it.
            runContinuations();
            // Report the error later if no continuation read it
            if (!this.errorObserved && getUnobservedExceptionHandler() != null) {
                this.unobservedNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }

    boolean trySetResult(TResult tresult) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = tresult;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Completes at once with the value; this builds the cached null, true and false tasks.
     */
    private Task(TResult tresult) {
        trySetResult(tresult);
    }

    /**
     * true builds a cancelled task, false a task completed with a null result.
     */
    private Task(boolean z) {
        if (z) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public interface UnobservedExceptionHandler {
        void unobservedException(Task<?> task, UnobservedTaskException unobservedException);
    }
}
