/*
 * Keeps a group of disposables so they can be disposed together, and once disposed it disposes
 * every later addition at once instead of keeping it. The set is created lazily, and add, remove
 * and delete change it while holding this object's lock. Both dispose and clear detach the whole
 * set under the lock and then dispose its members outside it through disposeAll. Only dispose
 * marks the container as finished; after clear it can be filled again.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A Disposable container that can hold onto multiple other Disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on the first add and set back to null by dispose and clear; it is only read or
     * written while holding the lock on this.
     */
    OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a dispose done on another thread; each method
     * checks again inside the lock because another thread may dispose between the two checks.
     */
    volatile boolean disposed;


    public CompositeDisposable() {

    }

    /**
     * Adds a disposable to this container.
     * @param disposable the disposable to add, not null
     */
    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable,"disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the argument is disposed right
        // away and false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }
        // The set is already detached, so no other call can change it, and members are disposed
        // without holding the lock.
        disposeAll(set);

    }

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable,"disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            // False both when nothing was ever added and when the item is absent; a removed item
            // is not disposed here.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean delete(final Disposable disposable) {
        // The item is disposed only if it was actually removed, so an item that was never added,
        // or was already removed, is left alone.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Dispose and remove all contained Disposables but don't dispose this container.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Unlike dispose, this leaves disposed false, so a later add starts a fresh set.
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    void disposeAll(OpenHashSet<Disposable> dset) {
        if (dset == null) {
            return;
        }
        List<Throwable> errors = null;
        // The instanceof check also filters out null entries in the array returned by keys().
        for (Object o : dset.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors propagate at once; other throwables are collected so every
                    // remaining member still gets its dispose call.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                // A single failure is rethrown through wrapOrThrow; two or more are bundled into
                // one CompositeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

}
