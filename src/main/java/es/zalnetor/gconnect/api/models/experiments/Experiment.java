/*
 * Abstract Gson base shared by every experiment model here. It holds an enabled flag, four regex
 * strings keyed by MSISDN, hashed MSISDN, OS name and flags, and a whitelist. Subclasses call the
 * protected constructor and add their own Config. Gson writes the final fields reflectively during
 * deserialization.
 */
package es.zalnetor.gconnect.api.models.experiments;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public abstract class Experiment {

    @SerializedName("enabled")
    private final boolean enabled;

    @SerializedName("msisdn_regex")
    private final String msisdnRegex;

    /**
     * The JSON key is "hash_msisdn_regex", in a different word order from the field name
     * msisdnHashRegex.
     */
    @SerializedName("hash_msisdn_regex")
    private final String msisdnHashRegex;

    @SerializedName("os_name_regex")
    private final String osNameRegex;

    @SerializedName("flags_regex")
    private final String flagsRegex;

    @SerializedName("whitelist")
    private final List<String> whitelist;

    /**
     * Stores each argument as given, without validation, so any of the regex strings or the
     * whitelist may be null.
     */
    protected Experiment(
            boolean enabled,
            String msisdnRegex,
            String msisdnHashRegex,
            String osNameRegex,
            String flagsRegex,
            List<String> whitelist) {
        this.enabled = enabled;
        this.msisdnRegex = msisdnRegex;
        this.msisdnHashRegex = msisdnHashRegex;
        this.osNameRegex = osNameRegex;
        this.flagsRegex = flagsRegex;
        this.whitelist = whitelist;
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The regex getters return the raw pattern text or null; nothing here compiles or applies
     * them.
     */
    public String getMsisdnRegex() {
        return msisdnRegex;
    }

    public String getMsisdnHashRegex() {
        return msisdnHashRegex;
    }

    public String getOsNameRegex() {
        return osNameRegex;
    }

    public String getFlagsRegex() {
        return flagsRegex;
    }

    /**
     * A null whitelist, as when the JSON has no "whitelist" key, comes back as an empty immutable
     * list, so callers can iterate without a null check.
     */
    public List<String> getWhitelist() {
        return (whitelist != null) ? whitelist : Collections.emptyList();
    }

}
