/*
 * Settings-style activity whose intent handling only shows the hotspot list fragment under that
 * fragment's tag.
 */
package es.zalnetor.gconnect.networking.hotspots.ui;

import es.zalnetor.gconnect.networking.hotspots.material.list.ui.HotSpotFragment;
import es.zalnetor.gconnect.settings.ui.SettingsActivity;

public class HotSpotActivity extends SettingsActivity {

    @Override
    public final void loadIntentSettings() {
        showFragment(new HotSpotFragment(), HotSpotFragment.TAG);
    }
}
