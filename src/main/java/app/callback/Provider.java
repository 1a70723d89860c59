package app.callback;

/**
 * Supplies values of type T.
 */
public interface Provider<T> {
}
