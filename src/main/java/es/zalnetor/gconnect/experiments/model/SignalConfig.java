/*
 * Immutable pair of an enabled flag and the maximum number of signal samples, which
 * SignalStrengthMonitor uses as the history capacity.
 */
package es.zalnetor.gconnect.experiments.model;

public final class SignalConfig {

    private final boolean enabled;
    private final int maxSamples;

    public SignalConfig(boolean enabled, int maxSamples) {
        this.enabled = enabled;
        this.maxSamples = maxSamples;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxSamples() {
        return maxSamples;
    }
}
