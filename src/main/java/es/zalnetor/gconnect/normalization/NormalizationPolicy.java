/*
 * Decides whether a calling code should be normalized. The answer is false whenever
 * isCarrierVivoEnabled is true. Otherwise it comes from the router's normalizer for the stored
 * country, given the username and that country code.
 */
package es.zalnetor.gconnect.normalization;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public final class NormalizationPolicy {
    private final PreferenceStore preferences;
    private final NormalizationRouter router;

    public NormalizationPolicy(NormalizationRouter normalizer, PreferenceStore preferences) {
        this.preferences = preferences;
        this.router = normalizer;
    }

    public final boolean shouldNormalize(String callingCode, boolean calledFromMuted) {
        boolean normalize = !preferences.isCarrierVivoEnabled();
        return normalize && router.shouldNormalize(callingCode, preferences.getUsername(), preferences.getCountryCode(), calledFromMuted);
    }
}
