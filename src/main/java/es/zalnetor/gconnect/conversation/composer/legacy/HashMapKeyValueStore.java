/*
 * In-memory key-value store backed by a HashMap, where each read removes the entry it returns.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import java.util.HashMap;
import java.util.Map;

public class HashMapKeyValueStore implements KeyValueStore {

    private Map<String, String> values = new HashMap<>();

    @Override
    public String take(String key) {
        String value =  values.get(key);
        values.remove(key);
        // A missing key and a null value both come back as "", so a second take of the same key
        // returns "".
        return value == null ? "" : value;
    }

    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void clear() {
        values.clear();
    }
}
