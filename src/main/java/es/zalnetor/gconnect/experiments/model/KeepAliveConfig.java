/*
 * Immutable pair of an enabled flag and a keep-alive period; the mapper pairs false with period 0,
 * and KeepAlivePeriodMapper wraps the period in a Timeout.
 */
package es.zalnetor.gconnect.experiments.model;

/**
 * AppKeepAlive experiment configuration data.
 */
public final class KeepAliveConfig {

    private final boolean enabled;
    private final int period;

    public KeepAliveConfig(boolean enabled, int period) {
        this.enabled = enabled;
        this.period = period;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPeriod() {
        return period;
    }
}
