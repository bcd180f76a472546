package es.zalnetor.gconnect.normalization;

import android.support.v4.util.LruCache;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

/**
 * Every cache is keyed by phone number only, but results also depend on the country code and username
 * preferences. clearCache() must run when those change, or old results keep being returned.
 */
public class CachedPhoneNormalizer extends PhoneNormalizer {
    /**
     * Each cache holds at most 1024 entries; the least recently used entry is evicted first.
     */
    private LruCache<String, String> normalizeCache = new LruCache<>(1024);
    private LruCache<String, String> internationalCache = new LruCache<>(1024);
    private LruCache<String, String> regionCache = new LruCache<>(1024);
    private LruCache<String, String> localCache = new LruCache<>(1024);
    private LruCache<String, Boolean> sameRegionCache = new LruCache<>(1024);
    private LruCache<String, Boolean> foreignCache = new LruCache<>(1024);

    @Inject
    public CachedPhoneNormalizer(PreferenceStore preferences, NormalizationRouter router) {
        super(preferences, router);
    }

    @Override
    public String normalize(String phoneNumber) {
        // A null number returns null without touching the cache, because LruCache rejects null
        // keys. The super result must be non-null too, since LruCache.put rejects null values.
        if (phoneNumber == null) {
            return null;
        }
        String cached = normalizeCache.get(phoneNumber);
        if (cached == null) {
            cached = super.normalize(phoneNumber);
            normalizeCache.put(phoneNumber, cached);
        }
        return cached;
    }

    @Override
    public String toInternational(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String cached = internationalCache.get(phoneNumber);
        if (cached == null) {
            cached = super.toInternational(phoneNumber);
            internationalCache.put(phoneNumber, cached);
        }
        return cached;
    }

    @Override
    public String normalizeWithRegion(String phoneNumber, String country) {
        if (phoneNumber == null) {
            return null;
        }
        // The key combines the country argument with the number, so each region keeps its own
        // result until it is evicted or cleared.
        String key = country + "\u0000" + phoneNumber;
        String cached = regionCache.get(key);
        if (cached == null) {
            cached = super.normalizeWithRegion(phoneNumber, country);
            regionCache.put(key, cached);
        }
        return cached;
    }

    @Override
    public String toLocalFormat(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String cached = localCache.get(phoneNumber);
        if (cached == null) {
            cached = super.toLocalFormat(phoneNumber);
            localCache.put(phoneNumber, cached);
        }
        return cached;
    }

    @Override
    public boolean isSameRegion(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        Boolean cached = sameRegionCache.get(phoneNumber);
        if (cached == null) {
            // The result is boxed, so false answers are cached as well and are not recomputed.
            cached = super.isSameRegion(phoneNumber);
            sameRegionCache.put(phoneNumber, cached);
        }
        return cached;
    }

    @Override
    public boolean isForeignNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        Boolean cached = foreignCache.get(phoneNumber);
        if (cached == null) {
            cached = super.isForeignNumber(phoneNumber);
            foreignCache.put(phoneNumber, cached);
        }
        return cached;
    }

    @Override
    public void clearCache() {
        // All six caches must be emptied together; each one depends on the same preferences.
        normalizeCache.evictAll();
        internationalCache.evictAll();
        regionCache.evictAll();
        localCache.evictAll();
        sameRegionCache.evictAll();
        foreignCache.evictAll();
    }

}
