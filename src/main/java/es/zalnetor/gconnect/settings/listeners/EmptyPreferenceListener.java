/*
 * A PreferenceListener whose two callbacks do nothing, usable wherever a listener is required but
 * no reaction is wanted.
 */
package es.zalnetor.gconnect.settings.listeners;

import es.zalnetor.gconnect.settings.BasePreference;

import java.util.ArrayList;

public class EmptyPreferenceListener implements PreferenceListener {
  @Override
  public void onPreferencesLoaded(ArrayList<BasePreference> preferences) {

  }

  @Override
  public void onPreferenceChanged(BasePreference preference) {

  }
}
