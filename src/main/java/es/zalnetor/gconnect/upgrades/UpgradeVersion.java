package es.zalnetor.gconnect.upgrades;

/**
 * An app version offered by the server: its version string, the store URL where it is found and
 * whether installing it is mandatory.
 */
public final class UpgradeVersion {

    private final String version;
    private final String storeUrl;
    private final boolean mandatory;

    public UpgradeVersion(String version, String storeUrl, boolean mandatory) {
        this.version = version;
        this.storeUrl = storeUrl;
        this.mandatory = mandatory;
    }

    public String getVersion() {
        return version;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
