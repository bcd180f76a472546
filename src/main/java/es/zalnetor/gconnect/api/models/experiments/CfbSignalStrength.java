/*
 * Gson model for the "cfb_signal_strength" experiment. It adds a Config carrying a single maximum
 * sample count for EVS on top of the targeting fields that Experiment deserializes.
 */
package es.zalnetor.gconnect.api.models.experiments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CfbSignalStrength extends Experiment {

    @SerializedName("config")
    private final Config config;

    public CfbSignalStrength(boolean enabled, String msisdnRegex, String msisdnHashRegex, String osNameRegex, String flagsRegex, Config config, List<String> whitelist) {
        super(enabled, msisdnRegex, msisdnHashRegex, osNameRegex, flagsRegex, whitelist);
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {

        /**
         * Taken from "evs_max_samples"; it stays 0 when the key is missing from the JSON.
         */
        @SerializedName("evs_max_samples")
        private final int evsMaxSamples;

        public Config(int evsMaxSamples) {
            this.evsMaxSamples = evsMaxSamples;
        }

        public int getEvsMaxSamples() {
            return evsMaxSamples;
        }
    }
}
