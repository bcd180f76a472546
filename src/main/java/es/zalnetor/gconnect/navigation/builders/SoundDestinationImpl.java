/*
 * Forwards getOptions to a SoundActivityDestination created in the constructor, so it returns that
 * class's builder for the sound activity.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.SoundDestination;

public final class SoundDestinationImpl implements SoundDestination {

    private final SoundDestination delegate;

    public SoundDestinationImpl() {
        this.delegate = new SoundActivityDestination();
    }

    @Override
    public final NavigationOptions getOptions() {
        return delegate.getOptions();
    }
}
