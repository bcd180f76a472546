package es.zalnetor.gconnect.experiments.fallback;

import es.zalnetor.gconnect.experiments.model.ExperimentConfig;

/**
 * Receives keep-alive, connection and registration events; each implementation decides whether the
 * call ringing profile should change.
 */
public interface FallbackListener {

    /**
     * Use the config to adjust monitor parameters.
     */
    void applyConfig(ExperimentConfig experimentConfig);

    /**
     * Check network and server conditions to apply fallback
     */
    void onKeepAlive();

    /**
     * Update internal service state.
     */
    void onConnectionChanged(int connectionState);

    /**
     * Update internal service state.
     */
    void onRegistrationChanged(int registrationState, boolean noDisturb);


}
