package es.zalnetor.gconnect.networking.cdc;

/**
 * CDC modes, each with the network label shown to the user.
 */
public enum CdcMode {
    CDC_NOT_ALLOWED(""),
    CDC_ALLOWED_ON_3G_OR_BETTER("3G/4G"),
    /**
     * CdcModeMapper reads this constant order through ordinal().
     */
    CDC_ALLOWED_ON_LTE_OR_BETTER("4G");

    private final String label;

    CdcMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
