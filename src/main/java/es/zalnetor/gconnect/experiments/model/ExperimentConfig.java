package es.zalnetor.gconnect.experiments.model;

/**
 * Auto call fallback experiment configuration: the sample window and the Wi-Fi and GSM thresholds
 * that SignalQualityMonitor judges the signals by.
 */
public final class ExperimentConfig {

    private final boolean enabled;
    private final long sampleWindowSeconds;
    private final int minSamples;
    private final int wifiStrongThreshold;
    private final int wifiWeakThreshold;
    private final int gsmWeakThreshold;
    private final int gsmStrongThreshold;

    public ExperimentConfig(boolean enabled, long sampleWindowSeconds, int minSamples,
                            int wifiHysteresisLow, int wifiHysteresisHigh,
                            int gsmHysteresisLow, int gsmHysteresisHigh) {
        this.enabled = enabled;
        this.sampleWindowSeconds = sampleWindowSeconds;
        this.minSamples = minSamples;
        this.wifiStrongThreshold = wifiHysteresisLow;
        this.wifiWeakThreshold = wifiHysteresisHigh;
        this.gsmWeakThreshold = gsmHysteresisLow;
        this.gsmStrongThreshold = gsmHysteresisHigh;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getSampleWindowSeconds() {
        return sampleWindowSeconds;
    }

    public int getMinSamples() {
        return minSamples;
    }

    public int getWifiStrongThreshold() {
        return wifiStrongThreshold;
    }

    public int getWifiWeakThreshold() {
        return wifiWeakThreshold;
    }

    public int getGsmWeakThreshold() {
        return gsmWeakThreshold;
    }

    public int getGsmStrongThreshold() {
        return gsmStrongThreshold;
    }
}
