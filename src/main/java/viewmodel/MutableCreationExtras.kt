package viewmodel

import viewmodel.CreationExtras.Key

/**
 * Implementation of the [CreationExtras] which allows to add, get, and modify its elements
 * independently from other instances of
 * [CreationExtras] adding flexibility on providing to a new view model
 * into the factory's create method
 *
 * @param initialExtras all entries from this [initialExtras] will be added to the newly
 * created
 * [MutableCreationExtras]
 */
public class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        // Entries are copied into this instance's own map, so later set calls never change
        // initialExtras.
        map.putAll(initialExtras.map)
    }

    override operator fun <T : Any?> get(key: Key<T>): T? {
        // Unchecked cast: set ties each value to its key's type, so values stored through set
        // match T. An absent key yields null.
        return map[key] as T?
    }

    /**
     * Associates the specified [element] with the specified [key] in the map.
     * It overrides value, so the previous value associated with [key] is lost.
     *
     * @param key key for the value to put
     * @param element value to put
     */
    public fun <T> set(key: Key<T>, element: T) {
        map[key] = element
    }
}
