/*
 * Callback pair: one receives the full loaded preference list, the other the single preference
 * that changed.
 */
package es.zalnetor.gconnect.settings.listeners;

import es.zalnetor.gconnect.settings.BasePreference;

import java.util.ArrayList;

public interface PreferenceListener {

  void onPreferencesLoaded(ArrayList<BasePreference> preferences);

  void onPreferenceChanged(BasePreference preference);

}
