/*
 * Immutable pair of a number string and a region string, returned by the router's parse methods;
 * neither field is checked for null.
 */
package es.zalnetor.gconnect.normalization;

public final class NumberRegionPair {
    private final String number;
    private final String region;

    public NumberRegionPair(String number, String region) {
        this.number = number;
        this.region = region;
    }

    public final String getRegion() {
        return region;
    }

    public final String getNumber() {
        return number;
    }
}
