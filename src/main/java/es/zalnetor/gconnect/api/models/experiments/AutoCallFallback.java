/*
 * Gson model for the experiment that arrives under the "auto_cfb_cs" key of ExperimentsResponse.
 * It pairs the shared Experiment targeting fields with a Config of tuning numbers: a sampling
 * period, a minimum sample count, and a low and a high hysteresis threshold for each of two
 * network kinds, wifi and gsm.
 */
package es.zalnetor.gconnect.api.models.experiments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoCallFallback extends Experiment {

    @SerializedName("config")
    private final Config config;

    /**
     * Arguments are handed to Experiment unchanged; config is kept here and may be null when the
     * JSON has no "config" object.
     */
    public AutoCallFallback(boolean enabled, String msisdnRegex, String msisdnHashRegex, String osNameRegex, String flagsRegex, Config config, List<String> whitelist) {
        super(enabled, msisdnRegex, msisdnHashRegex, osNameRegex, flagsRegex, whitelist);
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {

        /**
         * The field is called period, but its JSON key is "sampling_period".
         */
        @SerializedName("sampling_period")
        private final int period;

        @SerializedName("min_samples")
        private final int minSamples;

        /**
         * The wifi and gsm thresholds come as low/high pairs, each under its own JSON key. An
         * absent key deserializes to 0, so a missing pair reads as 0 and 0.
         */
        @SerializedName("wifi_hysteresis_low")
        private final int wifiHysteresisLow;

        @SerializedName("wifi_hysteresis_high")
        private final int wifiHysteresisHigh;

        @SerializedName("gsm_hysteresis_low")
        private final int gsmHysteresisLow;

        @SerializedName("gsm_hysteresis_high")
        private final int gsmHysteresisHigh;

        /**
         * The six ints are positional and share one type, so swapping two of them still compiles;
         * keep the order period, minSamples, wifi low, wifi high, gsm low, gsm high.
         */
        public Config(int period, int minSamples, int wifiHysteresisLow, int wifiHysteresisHigh,
                      int gsmHysteresisLow, int gsmHysteresisHigh) {
            this.period = period;
            this.minSamples = minSamples;
            this.wifiHysteresisLow = wifiHysteresisLow;
            this.wifiHysteresisHigh = wifiHysteresisHigh;
            this.gsmHysteresisLow = gsmHysteresisLow;
            this.gsmHysteresisHigh = gsmHysteresisHigh;
        }

        public int getPeriod() {
            return period;
        }

        public int getMinSamples() {
            return minSamples;
        }

        public int getWifiHysteresisLow() {
            return wifiHysteresisLow;
        }

        public int getWifiHysteresisHigh() {
            return wifiHysteresisHigh;
        }

        public int getGsmHysteresisLow() {
            return gsmHysteresisLow;
        }

        public int getGsmHysteresisHigh() {
            return gsmHysteresisHigh;
        }
    }
}
