package es.zalnetor.gconnect.bootstrap.country;

import java.text.Collator;

/**
 * Immutable, non-persistent tuple class that represents a country which can be selected
 * from the Country Code Picker.
 */
public final class CountryOption implements Comparable {

    /**
     * Field values are never null-checked here; compareDisplayName and equals throw
     * NullPointerException if displayName is null.
     */
    private final String code;
    private final String callingCode;
    private final String displayName;
    private final int flagResId;

    /**
     * Casts without checking, so comparing against any other type throws ClassCastException.
     */
    @Override
    public final int compareTo(Object o) {
        return compareDisplayName((CountryOption) o);
    }

    /**
     * @param code         two letter country code, non-null
     * @param callingCode  e.g.: "+51", non-null
     * @param displayName  e.g.: "Spain" or "España", depending on the current locale, non-null
     * @param flagResId    references an Android resource id for a drawable flag
     */
    public CountryOption(String code, String callingCode, String displayName, int flagResId) {
        this.code = code;
        this.callingCode = callingCode;
        this.displayName = displayName;
        this.flagResId = flagResId;
    }

    public final String getCode() {
        return code;
    }

    public final String getCallingCode() {
        return callingCode;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final int getFlagResId() {
        return flagResId;
    }

    @Override
    public final String toString() {
        return displayName;
    }

    /**
     * Uses the default-locale collator at SECONDARY strength: accents count, case does not.
     * "españa" equals "España", but "Espana" sorts apart from "España". A collator is fetched on
     * each call.
     */
    public final int compareDisplayName(CountryOption other) {
        Collator instance = Collator.getInstance();
        instance.setStrength(Collator.SECONDARY);
        return instance.compare(displayName, other.displayName);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountryOption that = (CountryOption) o;
        // Equality uses displayName only, so two codes sharing a localized name count as equal.
        return displayName.equals(that.displayName);
    }

    @Override
    public final int hashCode() {
        return displayName.hashCode();
    }
}
