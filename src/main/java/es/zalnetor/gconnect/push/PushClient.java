package es.zalnetor.gconnect.push;

import android.content.Context;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

/**
 * Platform-specific push setup; PushModule picks the implementation per device.
 */
public interface PushClient {

    /**
     * Performs platform initialization.
     *
     * @param context       The application context
     */
    void initialize(Context context);

    /**
     * Performs platform specific registration.
     *
     * @param context       The application context
     * @param prefs         The preference store
     */
    void register(Context context, PreferenceStore prefs);
}
