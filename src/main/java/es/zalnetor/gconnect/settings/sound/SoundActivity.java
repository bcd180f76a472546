/*
 * Settings screen that shows SoundFragment under its TAG when it loads its intent settings.
 */
package es.zalnetor.gconnect.settings.sound;

import es.zalnetor.gconnect.settings.ui.SettingsActivity;

public class SoundActivity extends SettingsActivity {

  @Override
  public final void loadIntentSettings() {
    showFragment(new SoundFragment(), SoundFragment.TAG);
  }

}
