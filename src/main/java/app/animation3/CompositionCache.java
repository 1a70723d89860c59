/*
 * Process-wide singleton cache of Lottie compositions keyed by string. A null key makes get return
 * null and put do nothing, so neither call reaches the cache.
 */
package app.animation3;

import androidx.collection.LruCache;

public class CompositionCache {
    private static final CompositionCache instance = new CompositionCache();

    public static CompositionCache getInstance() {
        return instance;
    }
    /**
     * Holds 20 entries, because the default LruCache sizeOf counts each entry as one; adding a
     * 21st entry evicts the least recently used one.
     */
    private final LruCache<String, com.airbnb.lottie.LottieComposition> cache =
            new LruCache<>(20);

    /**
     * Use {@link #getInstance()}.
     */
    CompositionCache() {
    }

    public com.airbnb.lottie.LottieComposition get(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return cache.get(cacheKey);
    }

    public void put(String cacheKey, com.airbnb.lottie.LottieComposition composition) {
        if (cacheKey == null) {
            return;
        }
        cache.put(cacheKey, composition);
    }
}
