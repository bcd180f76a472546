/*
 * Keeps the loaded preferences, clicks the first one on load, and on each change highlights only
 * the preference that changed, clearing the others.
 */
package es.zalnetor.gconnect.settings.listeners;

import es.zalnetor.gconnect.settings.BasePreference;

import java.util.ArrayList;

public class PreferenceSelectionListener implements PreferenceListener {

  private ArrayList<BasePreference> items;

  @Override
  public void onPreferencesLoaded(ArrayList<BasePreference> preferences) {
    items = preferences;
    if (!items.isEmpty()) {
      preferences.get(0).performClick();
    }
  }

  @Override
  public void onPreferenceChanged(BasePreference preference) {

    // Relies on onPreferencesLoaded having run first to set items.
    for (BasePreference item : items) {
      item.setHighlighted(item.equals(preference));
    }

  }
}
