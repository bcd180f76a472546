/*
 * Top-level Gson model of the experiments payload, with one field per known experiment. Any
 * experiment whose key is absent from the JSON stays null, so callers check each getter before
 * use.
 */
package es.zalnetor.gconnect.api.models.experiments;

import com.google.gson.annotations.SerializedName;

public class ExperimentsResponse {

    @SerializedName("cfb_signal_strength")
    private final CfbSignalStrength cfbSignalStrength;

    @SerializedName("app_keep_alive")
    private final AppKeepAlive appKeepAlive;

    /**
     * The JSON key "auto_cfb_cs" maps to the AutoCallFallback type, not a similarly named one.
     */
    @SerializedName("auto_cfb_cs")
    private final AutoCallFallback autoCallFallback;

    public ExperimentsResponse(CfbSignalStrength cfbSignalStrength, AppKeepAlive appKeepAlive,
                               AutoCallFallback autoCallFallback) {
        this.cfbSignalStrength = cfbSignalStrength;
        this.appKeepAlive = appKeepAlive;
        this.autoCallFallback = autoCallFallback;
    }

    public CfbSignalStrength getCfbSignalStrength() {
        return cfbSignalStrength;
    }

    public AppKeepAlive getAppKeepAlive() {
        return appKeepAlive;
    }

    public AutoCallFallback getAutoCallFallback() {
        return autoCallFallback;
    }
}
