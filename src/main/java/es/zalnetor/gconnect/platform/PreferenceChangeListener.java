/*
 * ActivityTracker creates one through create and sets it as its GCM server id listener. Each
 * change calls register with the tracker's stored application, which reruns analytics
 * initialisation and the one-time resume report.
 */
package es.zalnetor.gconnect.platform;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

/**
 * Re-registers the {@link ActivityTracker} whenever a value in the {@link PreferenceStore} changes.
 */
final class PreferenceChangeListener implements PreferenceStore.ValueListener {

    private final ActivityTracker tracker;

    @Override
    public final void onValueChanged(String key) {
        tracker.register(tracker.application);
    }

    private PreferenceChangeListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    public static PreferenceStore.ValueListener create(ActivityTracker tracker) {
        return new PreferenceChangeListener(tracker);
    }
}
