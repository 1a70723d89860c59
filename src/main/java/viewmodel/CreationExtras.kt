package viewmodel

/**
 * A map of key value pairs which is passed to the view model factory (as the second argument
 * of its create method) when a new view model is created.
 */
abstract class CreationExtras {
    /**
     * Shared backing store for every subclass; MutableCreationExtras copies entries out of it when
     * built from other extras.
     */
    val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for the elements of [CreationExtras]
     */
    interface Key<T>

    /**
     * Returns value associated with the given key
     *
     * @param key the key for the required element
     */
    abstract operator fun <T : Any?> get(key: Key<T>): T?

    /**
     * Default implementation of the [CreationExtras] that doesn't contain any elements
     */
    object Empty : CreationExtras() {
        // Ignores the map and answers null for every key.
        override fun <T : Any?> get(key: Key<T>): T? = null
    }
}
