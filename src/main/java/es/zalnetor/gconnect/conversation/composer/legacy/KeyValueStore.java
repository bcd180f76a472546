/*
 * Minimal string key-value storage contract, implemented in memory by HashMapKeyValueStore.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

public interface KeyValueStore {
    String take(String key);

    void put(String key, String value);

    void clear();
}
