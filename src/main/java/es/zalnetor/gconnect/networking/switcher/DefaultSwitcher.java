/*
 * Keeps the switcher's live Status and enabled flag in memory, and its on/off choice in the
 * injected SharedPreferences under the key "switcher". The enabled flag is set only in setStatus,
 * which reports the change and then pushes the new Status to every registered Listener. toggle
 * works from the stored value and the enabled flag: it passes enabled to the DndNotifier and the
 * negated flag to the ToggleReporter.
 */
package es.zalnetor.gconnect.networking.switcher;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.reports.ToggleReporter;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;
import es.zalnetor.gconnect.util.AppLog;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Class Switcher implementation.
 * It has getters that provides basic info regarding switcher and setters that change its values and
 * propagates it to switcher-listeners and reporter.
 */
public class DefaultSwitcher implements Switcher {

    public static final String TAG = DefaultSwitcher.class.getSimpleName();
    private Switcher.Status status = Switcher.Status.NOT_REGISTERED;
    /**
     * True exactly when the last Status accepted by setStatus was OFF; false until setStatus first
     * runs.
     */
    private boolean enabled = false;
    /**
     * A HashSet ignores a duplicate registration of the same listener, and the order in which
     * listeners are called is unspecified.
     */
    private Set<Listener> listeners = new HashSet<Listener>();
    private final DndNotifier dndNotifier;
    private final ToggleReporter reporter;
    private final SharedPreferences preferences;

    /**
     * Autowired with reference to its reporter and dndNotifier, plus SharedPreferences to manage stored value.
     */
    @Inject
    public DefaultSwitcher(@UserPreferences SharedPreferences preferences, DndNotifier dndNotifier, ToggleReporter reporter) {
        this.dndNotifier = dndNotifier;
        this.reporter = reporter;
        this.preferences = preferences;
    }


    @Override
    public void toggle() {
        AppLog.logVerbose(TAG, "toggle(" + isStoredOn() + " -> " + !isStoredOn() + ")");
        // The preference is rewritten only when enabled differs from the stored value. For
        // example, with enabled false and nothing stored (read as true), it is written as false;
        // matching values leave it unchanged.
        if (enabled != isStoredOn()) {
            preferences.edit().putBoolean("switcher", !isStoredOn()).apply();
        }
        this.dndNotifier.notifyDndChanged(enabled);

        //report the setting change.
        reporter.reportSettingChanged(!isEnabled());
    }

    @Override
    public Status getStatus() {
        return status;
    }
    @Override
    public boolean isEnabled() {
        return this.enabled;

    }

    @Override
  public void addListener(Switcher.Listener listener) {
        listeners.add(listener);
    }

    @Override
   public void removeListener(Switcher.Listener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void notifyListeners() {
        if (listeners != null) {
            // A listener that adds or removes listeners during this loop makes the HashSet
            // iterator throw ConcurrentModificationException.
            for (Switcher.Listener listener : listeners) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public void reset() {
        // Once the key is removed, isStoredOn falls back to true. Listeners are not told of the
        // NOT_REGISTERED status here, and enabled keeps its value.
        this.preferences.edit().remove("switcher").apply();
        this.status = Status.NOT_REGISTERED;
    }

    @Override
    public void setStatus(Switcher.Status newStatus) {
        // newStatus must be non-null, because its name() is read here before the comparison.
        AppLog.logInfo(TAG, String.format("old status %s ,new status: %s", this.status != null ? this.status.name() : "NONE", newStatus.name()));
        if (this.status != newStatus) {
            this.enabled = newStatus == Status.OFF;
            reporter.reportStatusChange(this.isEnabled());
            // Nothing happens for an unchanged status. The field is assigned before
            // notifyListeners so that listeners receive the new value rather than the old one.
            this.status = newStatus;
            notifyListeners();
        }
    }

    @Override
    public boolean isStoredOn() {
        return this.preferences.getBoolean("switcher", true);
    }

}
