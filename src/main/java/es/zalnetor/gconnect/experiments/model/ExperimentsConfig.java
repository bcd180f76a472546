/*
 * Immutable holder for the three per-experiment configs built by ExperimentsMapper: signal
 * sampling, keep-alive and call fallback. SignalStrengthMonitor reads its signal part to size the
 * sample history; nothing here checks the parts for null.
 */
package es.zalnetor.gconnect.experiments.model;

public final class ExperimentsConfig {
    private final SignalConfig signalConfig;
    private final KeepAliveConfig keepAliveConfig;
    private final ExperimentConfig fallbackConfig;

    public ExperimentsConfig(SignalConfig signalConfig,
                             KeepAliveConfig keepAliveConfig, ExperimentConfig fallbackConfig) {
        this.signalConfig = signalConfig;
        this.keepAliveConfig = keepAliveConfig;
        this.fallbackConfig = fallbackConfig;
    }

    public SignalConfig getSignalConfig() {
        return signalConfig;
    }

    public KeepAliveConfig getKeepAliveConfig() {
        return keepAliveConfig;
    }

    public ExperimentConfig getFallbackConfig() {
        return fallbackConfig;
    }
}
