/*
 * Wraps one non-null country string as an analytics attribute, and describe() prints it after the
 * class name.
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public final class CountryAttribute implements Attribute {
    private final String country;

    public CountryAttribute(String country) {
        Intrinsics.checkParameterIsNotNull(country, "country");
        this.country = country;
    }

    public final String getCountry() {
        return this.country;
    }

    @Override
    public final String describe() {
        // For "ES" this gives "CountryAttribute: ES"; the string is appended as given, with no
        // trimming or escaping.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.country);
        return append.toString();
    }
}
