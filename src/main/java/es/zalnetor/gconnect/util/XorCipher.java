package es.zalnetor.gconnect.util;

/**
 * Repeating-key XOR, so applying xor twice with the same key returns the original value.
 */
public final class XorCipher {

    /**
     * Decipher or cipher value
     *
     * @param key   The key
     * @param value The value
     * @return The deciphered or ciphered value
     */
    public static String xor(String key, String value) {

        if (DeviceUtils.isNullOrEmpty(key)) {
            throw new IllegalArgumentException("key can't be empty");
        }

        if (DeviceUtils.isNullOrEmpty(value)) {
            throw new IllegalArgumentException("value can't be empty");
        }

        final StringBuilder result = new StringBuilder();

        for (int i = 0; i < value.length(); i++) {
            // The key repeats cyclically. Example: with key "ab", index 2 uses 'a' again.
            final int keyPosition = i % key.length();

            final char character = value.charAt(i);

            result.append((char) ((int) character ^ (int) key.charAt(keyPosition)));
        }
        return result.toString();
    }
}
