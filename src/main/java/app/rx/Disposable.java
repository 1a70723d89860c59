/*
 * Minimal contract for something that can be disposed and queried.
 */
package app.rx;

public interface Disposable {
    boolean isDisposed();
    void dispose();
}
