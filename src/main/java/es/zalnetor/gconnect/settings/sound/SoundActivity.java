package es.zalnetor.gconnect.settings.sound;

import es.zalnetor.gconnect.settings.ui.SettingsActivity;

public class SoundActivity extends SettingsActivity {

  /**
   * Hosts only the sound settings, under SoundFragment.TAG.
   */
  @Override
  protected final void initFragment() {
    showFragment(new SoundFragment(), SoundFragment.TAG);
  }

}
