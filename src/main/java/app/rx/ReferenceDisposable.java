/*
 * Holds a non-null value in an atomic reference; disposing swaps it for null and hands the old
 * value to onDispose, so isDisposed is just a null check.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    ReferenceDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet lets only one of several racing callers receive the value, so onDispose
            // runs at most once.
            T t = getAndSet(null);
            if (t != null) {
                onDispose(t);
            }
        }
    }

    protected abstract void onDispose(T value);
}
