/*
 * Gson model for the "app_keep_alive" experiment. It adds a Config holding one period setting to
 * the targeting fields inherited from Experiment.
 */
package es.zalnetor.gconnect.api.models.experiments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppKeepAlive extends Experiment {

    @SerializedName("config")
    private final Config config;

    /**
     * The constructor passes the targeting arguments through to Experiment in their declared
     * order, leaving config as the only field this subclass keeps itself.
     */
    public AppKeepAlive(boolean enabled, String msisdnRegex, String msisdnHashRegex, String osNameRegex, String flagsRegex, Config config, List<String> whiltelist) {
        super(enabled, msisdnRegex, msisdnHashRegex, osNameRegex, flagsRegex, whiltelist);
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }


    public static class Config {

        /**
         * Read from the "ka_period" key; an absent key leaves it at 0.
         */
        @SerializedName("ka_period")
        private final int kaPeriod;


        public Config(int kaPeriod) {
            this.kaPeriod = kaPeriod;
        }

        public int getKaPeriod() {
            return kaPeriod;
        }
    }


}
