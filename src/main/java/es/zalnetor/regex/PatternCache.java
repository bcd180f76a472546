package es.zalnetor.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class PatternCache {

    private LruMap<String, Pattern> cache;

    /**
     * Instantiates a new pattern cache.
     *
     * @param maxSize the maximum number of cached patterns
     */
    public PatternCache(int maxSize) {
        // With maxSize 0 each entry is evicted as soon as it is added, so every call compiles
        // again.
        cache = new LruMap<>(maxSize);
    }

    /**
     * Compile regex pattern or get pattern from cache.
     *
     * @param pattern regex pattern to be compiled.
     * @return {@link Pattern} compiled pattern
     */
    public final Pattern compile(String pattern) {

        // Get and put lock separately, so two threads can both miss and compile the same string.
        // The later put replaces the earlier entry with an equivalent Pattern.
        Pattern result = cache.get(pattern);

        if (result == null) {
            result = Pattern.compile(pattern);
            cache.put(pattern, result);
        }

        return result;
    }

    /** The type Lru map. */
    private static final class LruMap<K, V> {

        /**
         * The Max size.
         */
        int maxSize;
        private LinkedHashMap<K, V> map;

        /**
         * Instantiates a new Lru map.
         *
         * @param maxSize the max size
         */
        public LruMap(int maxSize) {

            this.maxSize = maxSize;

            // Access order makes get move an entry to the end, so the eldest entry is the least
            // recently used. A capacity of maxSize*4/3+1 (30 gives 41) holds maxSize entries under
            // load factor 0.75 without resizing.
            map = new LinkedHashMap<K, V>(maxSize * 4 / 3 + 1, 0.75f, true) {

                @Override
                protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    return size() > LruMap.this.maxSize;
                }
            };
        }

        /**
         * Gets map's value.
         *
         * @param key corresponding key
         * @return map's value.
         */
        public final synchronized V get(K key) {
            return map.get(key);
        }

        /**
         * puts a key-value into map.
         *
         * @param key   the key
         * @param value the value
         */
        public final synchronized void put(K key, V value) {
            map.put(key, value);
        }

        /**
         * checks if map contains the corresponding key.
         *
         * @param key the key
         * @return true if the map contains the key
         */
        public final synchronized boolean contains(K key) {
            return map.containsKey(key);
        }
    }
}
