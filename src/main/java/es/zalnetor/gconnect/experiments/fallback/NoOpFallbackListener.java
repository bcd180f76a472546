/*
 * Implements FallbackListener with empty methods, so code holding a FallbackListener can ignore
 * every config and state event without null checks.
 */
package es.zalnetor.gconnect.experiments.fallback;

import es.zalnetor.gconnect.experiments.model.ExperimentConfig;

public class NoOpFallbackListener implements FallbackListener {

    @Override
    public void applyConfig(ExperimentConfig experimentConfig) {
        // NOOP
    }

    @Override
    public void onKeepAlive() {
        // NOOP
    }

    @Override
    public void onConnectionChanged(int connectionState) {
        // NOOP
    }

    @Override
    public void onRegistrationChanged(int registrationState, boolean noDisturb) {
        // NOOP
    }
}
