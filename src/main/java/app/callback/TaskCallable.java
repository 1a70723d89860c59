/*
 * Narrows Callable so call declares no checked exception, sparing callers a try-catch.
 */
package app.callback;

public interface TaskCallable<T> extends java.util.concurrent.Callable<T> {
    @Override
    T call();
}
