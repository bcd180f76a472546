/*
 * Returns device time shifted by a server offset read from preferences on each call; the offset is
 * scaled by 1000, so an offset of 5 adds 5000 ms.
 */
package es.zalnetor.gconnect.api.time;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public class ServerTimeSynchronizer {

    private final PreferenceStore prefs;

    @Inject
    public ServerTimeSynchronizer(PreferenceStore preferenceStore) {
        this.prefs = preferenceStore;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + 1000L * prefs.getServerTimeOffset();
    }
}
