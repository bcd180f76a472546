/*
 * Supplies the navigation options for the sound screen: each call to getOptions builds a fresh
 * ActivityOptionsBuilder for SoundActivity, with no extras or state.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.SoundDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.sound.SoundActivity;

public final class SoundActivityDestination implements SoundDestination {

    @Override
    public final NavigationOptions getOptions() {

        return new ActivityOptionsBuilder(SoundActivity.class);
    }
}
