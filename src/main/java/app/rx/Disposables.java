package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Helper methods to wrap actions and such into Disposables.
 *
 */
public final class Disposables {

    /**
     * Returns the shared empty Disposable.
     * @return the shared empty Disposable
     */
    public static Disposable empty() {
        // Always the same shared instance, so identity cannot tell two empties apart.
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps the given Runnable into a Disposable.
     * @param run the Runnable to wrap
     * @return the wrapping Disposable
     */
    public static Disposable fromRunnable(Runnable run) {
        // A null Runnable fails here rather than later, when dispose runs it.
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }



}
